/*
 * Checks MapDocumentParser and the element parsers on three kinds of input: example/map.json,
 * classpath resources beside this class, and small documents written to a temp directory or parsed
 * from strings. It covers element order and types, layers loaded as GeoTools feature sources with
 * their SLD styles, and compass rotation. It also covers how missing sizes, files and layers,
 * unknown item types, and bad border or alignment names are handled.
 */
package org.rensavo.marettes.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Font;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.geotools.map.Layer;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.CompassElement;
import org.rensavo.marettes.elements.FrameElement;
import org.rensavo.marettes.elements.LegendElement;
import org.rensavo.marettes.elements.MapElement;
import org.rensavo.marettes.elements.ScaleElement;
import org.rensavo.marettes.elements.TextElement;
import org.rensavo.marettes.utils.Alignment;
import org.rensavo.marettes.utils.BorderType;

class MapDocumentParserTest {

    @TempDir
    Path dir;

    /**
     * Counts by fetching the layer's whole feature collection; the IOException comes from the
     * GeoTools source.
     */
    static int featureCount(Layer layer) throws IOException {
        return layer.getFeatureSource().getFeatures().size();
    }

    @Test
    void parsesTheExampleFileWithEveryElementAndTheMapLayers() throws IOException {
        MapDocument doc = MapDocumentParser.parse("example/map.json");

        assertEquals(800, doc.getWidth());
        assertEquals(600, doc.getHeight());
        assertEquals("#FFFFFF", doc.getBack());
        // Elements keep the order of the JSON body, so the indexes used below (2 for the map, 4
        // for the compass) depend on this list.
        assertEquals(List.of(FrameElement.class, TextElement.class, MapElement.class, FrameElement.class, CompassElement.class,
                LegendElement.class, ScaleElement.class, TextElement.class),
                doc.getElements().stream().map(Object::getClass).collect(Collectors.toList()));
        MapElement map = (MapElement) doc.getElements().get(2);
        assertEquals("main", map.getTitle());
        assertEquals(List.of("green areas", "main river", "towns"),
                map.getLayers().stream().map(Layer::getTitle).collect(Collectors.toList()));
        // The counts per layer (2 parks, 1 river, 4 towns) show each layer reads its own data
        // file.
        assertEquals(2, featureCount(map.getLayers().get(0)));
        assertEquals(1, featureCount(map.getLayers().get(1)));
        assertEquals(4, featureCount(map.getLayers().get(2)));
        // The first rule of the layer's SLD style carries the name "parks", tying style and data
        // to the same layer.
        assertEquals("parks", map.getLayers().get(0).getStyle().featureTypeStyles().get(0).rules().get(0).getName());
        CompassElement compass = (CompassElement) doc.getElements().get(4);
        // getR holds radians: 15 degrees is about 0.2618, checked to within 1e-6.
        assertEquals(Math.toRadians(15), compass.getR(), 1e-6);
    }

    @Test
    void parsesFromTheClasspathWithLayersBesideTheClass() throws IOException {
        // parseResource looks up the JSON, and the layer files it names, relative to the given
        // class on the classpath.
        MapDocument doc = MapDocumentParser.parseResource("map.json", MapDocumentParserTest.class);

        assertEquals(559, doc.getWidth());
        assertEquals(793, doc.getHeight());
        // The background comes back exactly as written (lower case here, upper case in the
        // example), so it is not normalised.
        assertEquals("#ffffff", doc.getBack());
        MapElement map = (MapElement) doc.getElements().get(0);
        assertEquals("water", map.getLayers().get(0).getTitle());
        assertEquals(1, featureCount(map.getLayers().get(0)));
        assertEquals("river", map.getLayers().get(0).getStyle().featureTypeStyles().get(0).rules().get(0).getName());
    }

    @Test
    void skipsALayerWhoseDataOrStyleIsMissing() {
        // A layer whose data or style cannot be found is dropped, while its map element and the
        // elements after it still parse.
        MapDocument doc = MapDocumentParser.parseResource("missing-layer.json", MapDocumentParserTest.class);

        assertEquals(List.of("water"), ((MapElement) doc.getElements().get(0)).getLayers().stream()
                .map(Layer::getTitle).collect(Collectors.toList()));
        assertInstanceOf(FrameElement.class, doc.getElements().get(1));
    }

    @Test
    void givesNullWithoutASizeOrAFile() throws IOException {
        // The document has a width but no "h"; parsing gives null instead of throwing.
        Path noSize = Files.writeString(dir.resolve("nosize.json"), "{\"w\": 100, \"body\": []}");

        assertNull(MapDocumentParser.parse(noSize.toString()));
        // A missing file path and a missing classpath resource both give null too.
        assertNull(MapDocumentParser.parse(dir.resolve("missing.json").toString()));
        assertNull(MapDocumentParser.parseResource("missing.json", MapDocumentParserTest.class));
    }

    private static JSONObject json(String text) throws ParseException {
        return (JSONObject) new JSONParser().parse(text);
    }

    @Test
    void textFontStyleBitsAndAlignmentNames() throws ParseException {
        // Position, size and text keys shared by the three text documents below.
        String box = "\"x\": 1, \"y\": 2, \"w\": 3, \"h\": 4, \"text\": \"a\"";
        TextElement both = (TextElement) new TextParser().parse(json("{" + box
                + ", \"font\": {\"name\": \"Serif\", \"size\": 9, \"style\": [\"Bold\", \"italic\", \"underline\"]},"
                + " \"halign\": \"Right\", \"valign\": \"middle\"}"));
        TextElement plain = (TextElement) new TextParser().parse(json("{" + box + ", \"font\": {\"name\": \"Serif\", \"size\": 9}}"));
        TextElement bold = (TextElement) new TextParser().parse(json("{" + box + ", \"font\": {\"name\": \"Serif\", \"size\": 9, \"style\": [\"bold\"]}}"));

        // Style names match in any case and "underline" adds no bit, so the style value is BOLD |
        // ITALIC = 3.
        assertEquals(Font.BOLD | Font.ITALIC, both.getMod());
        // toFont passes the same bits on to the java.awt.Font it builds.
        assertEquals(Font.BOLD | Font.ITALIC, both.toFont().getStyle());
        assertEquals(Alignment.RIGHT, both.getHAlign());
        assertEquals(Alignment.MIDDLE, both.getVAlign());
        assertEquals(Font.PLAIN, plain.getMod());
        // With no "halign" key the alignment stays null; DocumentRendererTest shows that a missing
        // alignment is drawn as left-top.
        assertNull(plain.getHAlign());
        assertEquals(Font.BOLD, bold.getMod());
        // An alignment name that is no Alignment constant throws IllegalArgumentException instead
        // of being skipped.
        assertThrows(IllegalArgumentException.class, () -> new TextParser().parse(json("{" + box
                + ", \"font\": {\"name\": \"Serif\", \"size\": 9}, \"halign\": \"justify\"}")));
    }

    @Test
    void frameBorderStyleNames() throws ParseException {
        String box = "\"x\": 1, \"y\": 2, \"w\": 3, \"h\": 4";
        // "Ridge" maps to BorderType.RIDGE despite its case, and the border size keeps its
        // fraction as a float.
        FrameElement ridge = (FrameElement) new FrameParser().parse(json("{" + box + ", \"style\": \"Ridge\", \"size\": 2.5}"));
        // With no "style" key the border type defaults to NONE, whereas a missing text alignment
        // stays null.
        FrameElement none = (FrameElement) new FrameParser().parse(json("{" + box + "}"));

        assertEquals(BorderType.RIDGE, ridge.getStyle());
        assertEquals(2.5f, ridge.getSize());
        assertEquals(BorderType.NONE, none.getStyle());
        // An unknown border name throws, like an unknown alignment name.
        assertThrows(IllegalArgumentException.class, () -> new FrameParser().parse(json("{" + box + ", \"style\": \"wavy\"}")));
    }

    @Test
    void itemTypesMatchIgnoringCaseAndUnknownOnesAreSkipped() throws IOException {
        // "FRAME" matches despite its case, and "balloon" is no known type, so only two elements
        // remain; the scale has no "style" key.
        Path file = Files.writeString(dir.resolve("types.json"), "{\"w\": 10, \"h\": 20, \"body\": ["
                + "{\"type\": \"FRAME\", \"x\": 0, \"y\": 0, \"w\": 5, \"h\": 5},"
                + "{\"type\": \"balloon\", \"x\": 0, \"y\": 0, \"w\": 5, \"h\": 5},"
                + "{\"type\": \"scale\", \"x\": 0, \"y\": 0, \"w\": 5, \"h\": 5, \"map\": \"m\"}]}");

        MapDocument doc = MapDocumentParser.parse(file.toString());

        assertEquals(2, doc.getElements().size());
        assertInstanceOf(FrameElement.class, doc.getElements().get(0));
        // A scale without "style" keeps a null style; ScaleRendererTest shows it then draws only
        // its labels.
        assertNull(((ScaleElement) doc.getElements().get(1)).getStyle());
        // With no "back" key the background is null, which DocumentRendererTest shows leaves the
        // page transparent.
        assertNull(doc.getBack());
    }
}
