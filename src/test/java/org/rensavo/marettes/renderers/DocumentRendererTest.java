/*
 * Renders documents with DocumentRenderer and checks chosen pixels. It covers the example page
 * with its layer colours and legend swatches, a page left transparent, text alignment, frame fills
 * for every border style, compass rotation, and legends or scales whose map cannot be found. The
 * pixel helpers compare colours within a tolerance, so antialiasing and blending do not break the
 * checks; ScaleRendererTest reuses near and inked.
 */
package org.rensavo.marettes.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.CompassElement;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.FrameElement;
import org.rensavo.marettes.elements.LegendElement;
import org.rensavo.marettes.elements.MapElement;
import org.rensavo.marettes.elements.ScaleElement;
import org.rensavo.marettes.elements.TextElement;
import org.rensavo.marettes.parsers.MapDocumentParser;
import org.rensavo.marettes.utils.Alignment;
import org.rensavo.marettes.utils.BorderType;

class DocumentRendererTest {

    /** The example's map spans 2.0..3.0 x 48.5..49.2 over 540 x 380 px from (30, 90). */
    private static int mapX(double lon) {
        // 540 px per degree of longitude from x 30; for example, lon 2.15 gives 30 + 0.15 x 540 =
        // 111.
        return (int) (30 + (lon - 2.0) * 540);
    }

    private static int mapY(double lat) {
        // The y axis is flipped: lat 49.2 sits at y 90, and 0.7 degrees span 380 px; lat 48.95
        // gives 90 + 0.25 / 0.7 x 380 = 225.7, cast to 225.
        return (int) (90 + (49.2 - lat) / 0.7 * 380);
    }

    /**
     * Each RGB channel must differ by less than 12, and the pixel must be fully opaque, so a
     * transparent pixel never matches.
     */
    static boolean near(BufferedImage img, int x, int y, Color expected) {
        Color c = new Color(img.getRGB(x, y), true);
        return Math.abs(c.getRed() - expected.getRed()) < 12 && Math.abs(c.getGreen() - expected.getGreen()) < 12
                && Math.abs(c.getBlue() - expected.getBlue()) < 12 && c.getAlpha() == 255;
    }

    /**
     * Scans the half-open box [x0, x1) x [y0, y1) and stops at the first match; an empty box gives
     * false.
     */
    static boolean anyNear(BufferedImage img, int x0, int y0, int x1, int y1, Color expected) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (near(img, x, y, expected)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first row of the legend's box holding that colour. */
    private static int firstRow(BufferedImage img, Color expected) {
        // Scans rows 200 to 399 across columns 590 to 789. When no row matches it returns 400,
        // which fails the ordering check below.
        int y = 200;
        while (y < 400 && !anyNear(img, 590, y, 790, y + 1, expected)) {
            y++;
        }
        return y;
    }

    /**
     * Any opaque, near-black pixel in the box counts as ink.
     */
    static boolean inked(BufferedImage img, int x0, int y0, int x1, int y1) {
        return anyNear(img, x0, y0, x1, y1, Color.BLACK);
    }

    private static BufferedImage render(int w, int h, Element... elements) {
        return DocumentRenderer.render(new MapDocument(w, h, List.of(elements)));
    }

    @Test
    void rendersTheExampleWithItsLayersInTheirSldColours() {
        MapDocument doc = MapDocumentParser.parse("example/map.json");
        BufferedImage img = DocumentRenderer.render(doc);

        assertEquals(BufferedImage.TYPE_INT_ARGB, img.getType());
        assertEquals(800, img.getWidth());
        assertEquals(600, img.getHeight());
        // x 20 lies left of the map, which starts at x 30, so the white page background shows
        // there.
        assertTrue(near(img, 20, 300, Color.WHITE));
        // a park, filled at 0.8 opacity over the white page, and the hole in it
        assertTrue(near(img, mapX(2.15), mapY(48.95), new Color(153, 204, 136)));
        assertTrue(near(img, mapX(2.3), mapY(48.75), Color.WHITE));
        // the river and a town
        assertTrue(near(img, mapX(2.3), mapY(48.85), new Color(0x1F5FBF)));
        assertTrue(near(img, mapX(2.6), mapY(49.1), new Color(0xD7263D)));
        // the legend: a swatch per rule in the same colours
        int parks = firstRow(img, new Color(153, 204, 136));
        int river = firstRow(img, new Color(0x1F5FBF));
        int towns = firstRow(img, new Color(0xD7263D));
        // The swatches must appear top to bottom in rule order (parks, river, towns), strictly
        // inside the scanned rows; on failure the message prints the three rows.
        assertTrue(200 < parks && parks < river && river < towns && towns < 400, parks + " " + river + " " + towns);
    }

    @Test
    void leavesThePageTransparentWithoutABackground() {
        BufferedImage img = render(20, 10);

        // Alpha 0 shows that nothing, not even a background, was painted where no element draws.
        assertEquals(0, new Color(img.getRGB(5, 5), true).getAlpha());
    }

    @Test
    void alignsTextAndTakesAMissingAlignmentAsLeftTop() {
        TextElement right = new TextElement(0, 0, 300, 100, "Right\nbottom", "SansSerif", 16, 1);
        right.setHAlign(Alignment.RIGHT);
        right.setVAlign(Alignment.BOTTOM);
        TextElement unaligned = new TextElement(0, 100, 300, 100, "Left", "SansSerif", 16, 0);

        BufferedImage img = render(300, 200, right, unaligned);

        // With right and bottom alignment, the left half of the first box stays blank and ink
        // lands in its lower right quarter.
        assertFalse(inked(img, 0, 0, 150, 100));
        assertTrue(inked(img, 200, 50, 300, 100));
        // The unaligned text starts at the top-left of its box, within 60 px and its first 25
        // rows.
        assertTrue(inked(img, 0, 100, 60, 125));
        assertFalse(inked(img, 150, 100, 300, 200));
    }

    @Test
    void fillsFramesAndDrawsEveryBorderStyle() {
        // Every BorderType is tried, NONE included.
        for (BorderType style : BorderType.values()) {
            FrameElement frame = new FrameElement(10, 10, 80, 60);
            // A black border is needed so inked can detect it.
            frame.setStoke("#000000");
            frame.setFill("#FFFF00");
            frame.setSize(4);
            frame.setStyle(style);

            BufferedImage img = render(100, 80, frame);

            // The centre must show the yellow fill for every style, so no border reaches it.
            assertTrue(near(img, 50, 40, Color.YELLOW), style.name());
            // Columns 8..12 straddle the frame's left edge at x 10, so any visible 4 px border
            // inks them and NONE must leave them blank.
            assertEquals(style != BorderType.NONE, inked(img, 8, 8, 13, 72), style.name());
        }
    }

    @Test
    void drawsTheNorthArrowRotated() {
        BufferedImage up = render(100, 100, new CompassElement(0, 0, 100, 100, 0, "001"));
        BufferedImage down = render(100, 100, new CompassElement(0, 0, 100, 100, Math.PI, "001"));

        // Rotating by PI turns the arrow half a turn about (50, 50), so ink near (20, 90) moves to
        // (80, 10).
        assertTrue(inked(up, 18, 88, 22, 92));
        assertFalse(inked(up, 18, 8, 22, 12));
        assertTrue(inked(down, 78, 8, 82, 12));
        assertFalse(inked(down, 78, 88, 82, 92));
    }

    @Test
    void drawsNothingForALegendOrScaleWithoutItsMap() {
        // The map is titled "m" while the legend and scale name "other", so neither finds its map;
        // with no layers, the whole image must stay without ink.
        MapElement map = new MapElement(0, 0, 10, 10, List.of(), "m", 0, 1, 0, 1, "EPSG:4326");
        BufferedImage img = render(200, 100, map,
                new LegendElement(0, 0, 200, 50, "Title", "other", "SansSerif", 12),
                new ScaleElement(0, 50, 200, 50, "other", "bar1"));

        assertFalse(inked(img, 0, 0, 200, 100));
    }
}
