/*
 * Loads a compass image from the classpath resource chosen by the element's style number. It can
 * rotate the image by the element's angle in radians onto a canvas enlarged to hold the turned
 * image. It then resamples it with a Lanczos filter to the element's width and height and draws it
 * at the element's position. A missing or unreadable resource is logged and the element is
 * skipped, leaving the canvas untouched.
 */
package org.rensavo.marettes.renderers;

import com.twelvemonkeys.image.ResampleOp;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.rensavo.marettes.ImageExporter;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.CompassElement;
import org.rensavo.marettes.elements.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Render the compass element
 */
public class CompassRenderer implements G2DRenderer<CompassElement>{

    private static final Logger LOGGER = LoggerFactory.getLogger(CompassRenderer.class);


    @Override
    public void render(CompassElement compass, Graphics2D g2d, MapDocument doc) {
        // Add compass
        String style = "assets/north/style" + compass.getStyle() + ".svg";
        InputStream styleStream = ImageExporter.class.getResourceAsStream(style);
        if (styleStream == null) {
            LOGGER.error("Unable to open the file '" + style + "'");
            return;
        }
        BufferedImage img;
        // The try-with-resources closes the stream whether decoding succeeds or fails.
        try (styleStream) {
            img = ImageIO.read(styleStream);
        } catch (IOException e) {
            LOGGER.error("Unable to read the image '" + style + "'", e);
            return;
        }
        if (compass.getR() != 0) {
            double sin = Math.abs(Math.sin(compass.getR()));
            double cos = Math.abs(Math.cos(compass.getR()));
            int w = img.getWidth();
            int h = img.getHeight();
            // Bounding box of the rotated image: for w=100, h=50 and a quarter turn, sin=1 and
            // cos≈0, which gives newW=50 and newH=100.
            int newW = (int) Math.floor(w * cos + h * sin);
            int newH = (int) Math.floor(h * cos + w * sin);
            BufferedImage rot = new BufferedImage(newW, newH, img.getType());
            Graphics2D g2dRot = rot.createGraphics();
            AffineTransform at = new AffineTransform();
            // Shifts the image so its centre falls on the centre of the new canvas; the rotation
            // is then made about the image's own centre.
            at.translate((newW - w) / 2., (newH - h) / 2.);
            int x = w / 2;
            int y = h / 2;
            at.rotate(compass.getR(), x, y);
            g2dRot.setTransform(at);
            g2dRot.drawImage(img, 0, 0, null);
            g2dRot.dispose();
            img = rot;
        }
        // Scales to exactly the element's width and height, so the image's aspect ratio is not
        // kept.
        BufferedImageOp resampler = new ResampleOp(compass.getWidth(), compass.getHeight(), ResampleOp.FILTER_LANCZOS);
        BufferedImage output = resampler.filter(img, null);
        g2d.drawImage(output, compass.getX(), compass.getY(), output.getWidth(), output.getHeight(), null);
    }

    @Override
    public boolean isValid(Element e) {
        return e.getClass().equals(CompassElement.class);
    }
}
