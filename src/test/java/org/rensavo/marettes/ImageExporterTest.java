/*
 * Checks ImageExporter.export against one fixed 40 x 30 page with a single red-filled frame. Each
 * supported format is written to the JUnit temp directory and read back with ImageIO. When no
 * format is given, it is taken from the file extension. Export must give null and leave no file
 * for an unsupported format, a name with no extension, or a write into a folder that does not
 * exist.
 */
package org.rensavo.marettes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.rensavo.marettes.elements.FrameElement;

class ImageExporterTest {

    @TempDir
    Path dir;

    /**
     * A fresh document for each call; the frame covers x 5..24 and y 5..14, so pixel (15, 10) lies
     * inside its fill.
     */
    private static MapDocument doc() {
        FrameElement frame = new FrameElement(5, 5, 20, 10);
        frame.setFill("#FF0000");
        return new MapDocument(40, 30, List.of(frame));
    }

    @Test
    void exportsEachSupportedFormat() throws IOException {
        for (String format : ImageExporter.getSupportedFormats()) {
            String path = dir.resolve("map." + format).toString();

            // The three-argument export returns the path it wrote, so a success is checked by
            // equality with the input path.
            assertEquals(path, ImageExporter.export(format, doc(), path));
            BufferedImage img = ImageIO.read(new File(path));
            assertEquals(40, img.getWidth(), format);
            // Masking with 0xF0F0F0 keeps only the high four bits of each channel and drops alpha,
            // so small colour shifts from a lossy format still match red.
            assertEquals(0xF00000, img.getRGB(15, 10) & 0xF0F0F0, format);
        }
    }

    @Test
    void takesTheFormatFromTheFileName() throws IOException {
        // The extension is upper case here and still resolves to a supported format.
        String path = dir.resolve("map.JPG").toString();

        assertEquals(path, ImageExporter.export(doc(), path));
        assertEquals(30, ImageIO.read(new File(path)).getHeight());
    }

    @Test
    void writesNothingAndGivesNullForAnotherFormatOrAFailedWrite() {
        String gif = dir.resolve("map.gif").toString();
        String noExtension = dir.resolve("map").toString();

        // An explicit format outside the supported list gives null, not an exception.
        assertNull(ImageExporter.export("gif", doc(), gif));
        assertNull(ImageExporter.export(doc(), noExtension));
        // Writing into a missing folder also gives null rather than creating the folder.
        assertNull(ImageExporter.export(doc(), dir.resolve("missing/map.png").toString()));
        assertFalse(new File(gif).exists());
        assertFalse(new File(noExtension).exists());
    }
}
