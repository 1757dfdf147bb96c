package org.rensavo.marettes;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.rensavo.marettes.renderers.DocumentRenderer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Export the {@link MapDocument} to an image file.
 *
 * @see MapDocument
 */
public class ImageExporter {

    /**
     * Supported formats by {@link ImageExporter}
     *
     * @see javax.imageio.ImageIO#write(RenderedImage, String, File)
     */
    private static final List<String> SUPPORTED_FORMATS = Arrays.asList("bmp", "png", "jpg", "jpeg");

    private static final Logger LOGGER = LoggerFactory.getLogger(ImageExporter.class);

    /**
     * Export the given map document to an image.
     *
     * @param format      format to use for the exported image; supported formats : {@link #getSupportedFormats()}
     * @param mapDocument The map to export to an image; cf. {@link MapDocument}
     * @param outputPath  The name of the image file to export
     * @see #getSupportedFormats()
     */
    public static String export(String format, MapDocument mapDocument, String outputPath) {
        // The check lowercases the name, but the name as given goes to ImageIO. A null format
        // throws NullPointerException here.
        if (!SUPPORTED_FORMATS.contains(format.toLowerCase())) {
            LOGGER.error("The format '" + format + "' is not supported. Currently supported formats : " + String.join(", ", SUPPORTED_FORMATS));
            // Callers must handle a null result, which means nothing was written.
            return null;
        }
        File output = new File(outputPath);
        BufferedImage image = DocumentRenderer.render(mapDocument);
        // The bmp and jpeg writers take no alpha channel, so they get an RGB copy.
        if (!format.equalsIgnoreCase("png")) {
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, null);
            image = rgb;
        }
        try {
            if (ImageIO.write(image, format, output)) {
                return outputPath;
            }
            LOGGER.error("No image writer fits the format '" + format + "'");
        } catch (IOException e) {
            LOGGER.error("Unable to write the map document to the file '" + outputPath + "'");
        }
        return null;
    }

    /**
     * Same as {@link #export(String, MapDocument, String)}, but format is automatically deducted from the file extension
     *
     * @param mapDocument The map to export to an image; cf. {@link MapDocument}
     * @param outputPath  The name of the image file to export
     * @see #getSupportedFormats()
     */
    public static String export(MapDocument mapDocument, String outputPath) {
        // Everything after the last dot is taken as the format, e.g. "out/map.PNG" gives "png".
        // With no dot, lastIndexOf is -1, so the whole path becomes the extension and the format
        // check rejects it.
        String ext = outputPath.substring(outputPath.lastIndexOf(".")+1).toLowerCase();

        return export(ext, mapDocument, outputPath);
    }

    /**
     * Supported formats by {@link ImageExporter}
     *
     * @return List of supported formats.
     * @see javax.imageio.ImageIO#write(RenderedImage, String, File)
     */
    public static List<String> getSupportedFormats() {
        return SUPPORTED_FORMATS;
    }
}
