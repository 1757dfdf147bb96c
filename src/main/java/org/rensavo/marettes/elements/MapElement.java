package org.rensavo.marettes.elements;

import java.util.List;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.map.MapViewport;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A list of layers to render.
 */
public class MapElement extends Element {
    private static final Logger LOGGER = LoggerFactory.getLogger(MapElement.class);

    /**
     * The list is held by reference, not copied. MapDocumentParser adds layers to it after this
     * element is built.
     */
    private final List<Layer> layers;
    private final String title;

    private final double xMin;
    private final double xMax;
    private final double yMin;
    private final double yMax;
    private final String crs;

    /**
     * The bounds come in x-min, x-max, y-min, y-max order, the same order ReferencedEnvelope's
     * constructor takes them in.
     */
    public MapElement(int x, int y, int width, int height, List<Layer> layers, String title, double xMin, double xMax, double yMin, double yMax, String crs) {
        super(x, y, width, height);
        this.layers = layers;
        this.title = title;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.crs = crs;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    /**
     * Build a {@link MapContent} instance based on the properties and layers
     * of the current {@link MapElement}
     *
     * @return {@link MapContent} reference that contains the layers and properties for rendering
     */
    public MapContent toMapContent() {
        // Each call builds a fresh MapContent over the same layer list.
        MapContent mapContent = new MapContent();
        mapContent.addLayers(getLayers());
        mapContent.setTitle(title);
        // CRS handling
        CoordinateReferenceSystem decodedCrs = null;
        try {
            decodedCrs = CRS.decode(crs);
        } catch (FactoryException e) {
            // On failure decodedCrs stays null and the viewport envelope is built without a CRS.
            // The error is logged, not thrown.
            LOGGER.error("Unable to decode the CRS '" + crs + "'", e);
        }
        // bounds position
        mapContent.setViewport(new MapViewport(new ReferencedEnvelope(xMin, xMax, yMin, yMax, decodedCrs)));
        return mapContent;
    }

    /**
     * Title of the map.
     *
     * @return title of the map object
     */
    public String getTitle() {
        return title;
    }

    /**
     * The minimum x value to include in the map layers (or the west bound in case of WGS84)
     */
    public double getxMin() {
        return xMin;
    }

    /**
     * The maximum x value to include in the map layers (or the east bound in case of WGS84)
     */
    public double getxMax() {
        return xMax;
    }

    /**
     * The minimum y value to include in the map layers (or the south bound in case of WGS84)
     */
    public double getyMin() {
        return yMin;
    }

    /**
     * The maximum y value to include in the map layers (or the north bound in case of WGS84)
     */
    public double getyMax() {
        return yMax;
    }

    /**
     * The CRS identifier to apply to the map layers content. Mainly an EPSG identifier (e.g : 'EPSG:32648')
     */
    public String getCrs() {
        return crs;
    }
}
