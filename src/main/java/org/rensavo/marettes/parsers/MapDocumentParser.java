/*
 * Reads a JSON map description and builds a MapDocument from it. Both public entry points open a
 * stream and hand it to the private parse. Its loader argument decides whether layer data and
 * style paths are class resources or plain files. Non-map body items go to the registered element
 * parsers. Map items are built here, each layer loaded through a GeoTools DataStore and an SLD
 * style. Errors are logged, not thrown: an early failure yields null, while some layer failures
 * return the document built so far.
 */
package org.rensavo.marettes.parsers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.xml.styling.SLDParser;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.MapElement;
import org.rensavo.marettes.utils.PageSize;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapDocumentParser {
    private static final Logger LOGGER = LoggerFactory.getLogger(MapDocumentParser.class);

    /**
     * Shared by every parse call; each body item is offered to all of these, matched by type name
     * ignoring case.
     */
    private static final List<Parser> parsers = new ArrayList<>();

    // Register parsers of all element
    // Map parsing is handled specifically
    static {
        parsers.addAll(Arrays.asList(
                new CompassParser(), new FrameParser(), new LegendParser(), new ScaleParser(), new TextParser()
        ));
    }

    /**
     * Same as {@link #parse(String)} but consider the provided path as a resource.
     *
     * @param resPath The path where to find the map description
     * @param clazz   The calling class for resource access
     */
    public static MapDocument parseResource(String resPath, Class<?> clazz) {
        // clazz resolves this path and is passed on, so layer data and style paths are looked up
        // as its resources too.
        try (InputStream inputStream = clazz.getResourceAsStream(resPath)) {
            if (inputStream == null) {
                LOGGER.error("Unable to open the resource '" + resPath + "'");
                return null;
            }
            return parse(inputStream, clazz);
        } catch (IOException e) {
            LOGGER.error("Unable to open the resource '" + resPath + "'");
            return null;
        }
    }

    public static MapDocument parse(String path) {
        // A null loader makes parse treat layer paths as files; a missing file arrives here as a
        // FileNotFoundException.
        try (InputStream inputStream = new FileInputStream(path)) {
            return parse(inputStream, null);
        } catch (IOException e) {
            LOGGER.error("Unable to open the file '" + path + "'");
            return null;
        }
    }

    private static MapDocument parse(InputStream inputStream, @Nullable Class<?> loader) {
        JSONParser parser = new JSONParser();
        JSONObject json;
        try {
            // The root must be a JSON object; read or syntax errors give null.
            json = (JSONObject) parser.parse(new InputStreamReader(inputStream));
        } catch (IOException | ParseException e) {
            LOGGER.error("Unable to parse input stream. PLease ensure the file exists and is accessible", e);
            return null;
        }
        // The document keeps this list reference, so elements added in the loop below end up in
        // it.
        List<Element> elements = new ArrayList<>();
        MapDocument mapDocument;
        // w and h are both needed and win over size; with only one of them it falls to size, whose
        // string must exactly name a PageSize constant.
        if (json.containsKey("w") && json.containsKey("h")) {
            mapDocument = new MapDocument(((Long) json.get("w")).intValue(), ((Long) json.get("h")).intValue(), elements);
        } else if (json.containsKey("size")) {
            mapDocument = new MapDocument(PageSize.valueOf((String) json.get("size")), elements);
        } else {
            LOGGER.error("Please set w/h or size value.");
            return null;
        }
        // back is optional; setBack keeps it only as # plus six hex digits, so #FFF leaves the
        // background null.
        String back = (String) json.get("back");
        if (back != null)
            mapDocument.setBack(back);
        JSONArray body = (JSONArray) json.get("body");
        for (Object o : body) {
            JSONObject item = (JSONObject) o;
            for (Parser elementParser : parsers) {
                // An item of unknown type, not map, is skipped without a log; body order is kept
                // in the element list.
                if (elementParser.isValid(item.get("type"))) {
                    elements.add(elementParser.parse(item));
                }
            }
            // Specific parsing for MAP type
            // Add layers from the "layers" array
            if (item.get("type").equals("map")) {
                // This check is case-sensitive, unlike isValid, so only exactly map gets here; the
                // MapElement holds this list, so layers added below appear in it.
                List<Layer> layers = new ArrayList<>();
                // The box must be JSON integers and the bounds JSON decimals: a bound written as
                // 100 parses as a Long and fails the Double cast, so write 100.0.
                elements.add(new MapElement(((Long) item.get("x")).intValue(), ((Long) item.get("y")).intValue(), ((Long) item.get("w")).intValue(), ((Long) item.get("h")).intValue(), layers, (String) item.get("name"), ((Double) item.get("xmin")), ((Double) item.get("xmax")), ((Double) item.get("ymin")), ((Double) item.get("ymax")), (String) item.get("crs")));
                JSONArray layerArr = (JSONArray) item.get("layers");
                for (Object entry : layerArr) {
                    JSONObject layerItem = (JSONObject) entry;
                    Map<String, Object> params = new HashMap<>();
                    // With a loader the data path is a resource; otherwise a file path made into a
                    // file URL, and a bad URL skips just this layer.
                    if (loader != null) {
                        params.put("url", loader.getResource((String) layerItem.get("data")));
                    } else {
                        try {
                            params.put("url", new File((String) layerItem.get("data")).toURI().toURL());
                        } catch (MalformedURLException ex) {
                            LOGGER.error("Unable to open the file '" + layerItem.get("data") + "'");
                            continue;
                        }
                    }
                    DataStore dataStore;
                    try {
                        // An I/O error here ends the whole parse, returning the elements and
                        // layers gathered so far and dropping the rest.
                        dataStore = DataStoreFinder.getDataStore(params);
                    } catch (IOException ex) {
                        LOGGER.error("Unable to get the datastore '" + params.get("url").toString() + "'");
                        return mapDocument;
                    }
                    // No DataStore factory accepted the URL; only this layer is skipped.
                    if (dataStore == null) {
                        LOGGER.error("Unable to get the datastore '" + layerItem.get("data") + "'");
                        continue;
                    }
                    String typeName;
                    try {
                        // Only the store's first type name feeds the layer.
                        typeName = dataStore.getTypeNames()[0];
                    } catch (IOException ex) {
                        LOGGER.error("Unable to get the type name of the datastore '" + params.get("url").toString() + "'");
                        return mapDocument;
                    }
                    SimpleFeatureSource featureSource;
                    try {
                        featureSource = dataStore.getFeatureSource(typeName);
                    } catch (IOException ex) {
                        LOGGER.error("Unable to get the feature source from the datastore '" + params.get("url").toString() + "'");
                        return mapDocument;
                    }
                    StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory();
                    // Style is read the same way as the data: resource or plain file
                    InputStream styleStream;
                    // Styles follow the same loader rule as data; a missing style skips this
                    // layer.
                    if (loader != null) {
                        styleStream = loader.getResourceAsStream((String) layerItem.get("style"));
                        if (styleStream == null) {
                            LOGGER.error("Unable to open the resource '" + layerItem.get("style") + "'");
                            continue;
                        }
                    } else {
                        try {
                            styleStream = new FileInputStream((String) layerItem.get("style"));
                        } catch (FileNotFoundException ex) {
                            LOGGER.error("Unable to open the file '" + layerItem.get("style") + "'");
                            continue;
                        }
                    }
                    SLDParser styleReader = new SLDParser(styleFactory, styleStream);
                    // Only the first style in the SLD document is used.
                    Style style = styleReader.readXML()[0];
                    layers.add(new FeatureLayer(featureSource, style, (String) layerItem.get("name")));
                }
            }
        }
        return mapDocument;
    }
}
