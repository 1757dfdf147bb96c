package org.rensavo.marettes.renderers;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.rensavo.marettes.renderers.DocumentRendererTest.inked;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.MapElement;
import org.rensavo.marettes.elements.ScaleElement;
import org.rensavo.marettes.parsers.MapDocumentParser;

class ScaleRendererTest {

    /** The example's layers span one degree, 111319 m; the map shows 2 to xMax over mapWidth pixels. */
    private static BufferedImage render(int mapWidth, double xMax, String style) {
        MapElement example = (MapElement) MapDocumentParser.parse("example/map.json").getElements().get(2);
        MapElement map = new MapElement(0, 0, mapWidth, 10, example.getLayers(), "m", 2, xMax, 48.5, 49.2, "EPSG:4326");
        ScaleElement scale = new ScaleElement(0, 0, 967, 60, "m", style);
        BufferedImage img = new BufferedImage(1000, 60, BufferedImage.TYPE_INT_ARGB);
        new ScaleRenderer().render(scale, img.createGraphics(), new MapDocument(1000, 60, List.of(map, scale)));
        return img;
    }

    private static int inkRight(BufferedImage img, int y0, int y1) {
        int x = img.getWidth() - 1;
        while (x > 0 && !inked(img, x, y0, x + 1, y1)) {
            x--;
        }
        return x;
    }

    @Test
    void roundsTheBarDownToItsLeadingDigitsInKilometersOrMeters() {
        // 967 px stand for 199.3 km, then 199.3 m: both bars shrink to 190 units, 921 px
        BufferedImage km = render(540, 3, "bar1");
        BufferedImage m = render(540000, 3, "BAR1");

        assertTrue(Math.abs(inkRight(km, 25, 35) - 919) <= 1, "" + inkRight(km, 25, 35));
        assertTrue(Math.abs(inkRight(m, 25, 35) - 919) <= 1, "" + inkRight(m, 25, 35));
        // the end value ends where the bar does
        assertTrue(Math.abs(inkRight(km, 0, 20) - 919) <= 3, "" + inkRight(km, 0, 20));
        // "kilometer" reaches further right than "meter" under the bar
        assertTrue(inkRight(km, 41, 60) > inkRight(m, 41, 60) + 5);
    }

    @Test
    void measuresTheMapsOwnBoundsNotItsLayersData() {
        // half a degree over 540 px: 967 px stand for 99.7 km, 99 km are 960 px
        BufferedImage half = render(540, 2.5, "bar1");

        assertTrue(Math.abs(inkRight(half, 25, 35) - 958) <= 1, "" + inkRight(half, 25, 35));
    }

    @Test
    void drawsOnlyTheLabelsForAMissingStyle() {
        BufferedImage img = render(540, 3, null);

        assertFalse(inked(img, 0, 25, 967, 35));
        assertTrue(inked(img, 0, 0, 967, 20));
    }
}
