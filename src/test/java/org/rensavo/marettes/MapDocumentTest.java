/*
 * Checks MapDocument's page-size constructor and its background setter, which accepts only a
 * six-digit hex colour.
 */
package org.rensavo.marettes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.rensavo.marettes.utils.PageSize;

class MapDocumentTest {

    @Test
    void sizesAPageInPixelsAt96Dpi() {
        MapDocument a4 = new MapDocument(PageSize.A4, List.of());

        // A4 at 96 dpi: 210 mm / 25.4 x 96 = 793.7 and 297 mm gives 1122.5, so the pixel size is
        // truncated, not rounded.
        assertEquals(793, a4.getWidth());
        assertEquals(1122, a4.getHeight());
    }

    @Test
    void takesOnlyAWholeSixDigitHexBackground() {
        MapDocument doc = new MapDocument(1, 1, List.of());

        doc.setBack("#ffaa00");
        assertEquals("#ffaa00", doc.getBack());
        // Each of these four values is ignored and the earlier background stays.
        doc.setBack("#FF00AA00");
        doc.setBack("x#FF00AA");
        doc.setBack("#FFF");
        doc.setBack("#GG0000");
        assertEquals("#ffaa00", doc.getBack());
    }
}
