package org.rensavo.marettes.renderers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContent;
import org.geotools.renderer.GTRenderer;
import org.geotools.renderer.lite.StreamingRenderer;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.MapElement;

/**
 * Render an entire document as a BufferedImage using Java 2D API. It will
 * delegate rendering to children renderers for each element.
 */
public class DocumentRenderer {

    /**
     * Raw type so each renderer can be called with a plain Element; isValid guards that unchecked
     * call.
     */
    private static final List<G2DRenderer> g2dRenderers = new ArrayList<>();

    static {
        g2dRenderers.addAll(Arrays.asList(
            new CompassRenderer(),
            new FrameRenderer(),
            new LegendRenderer(),
            new ScaleRenderer(),
            new TextRenderer()
        ));
    }

    /**
     * Applies the renderers on each document's element
     *
     * @param mapDocument the document to render
     * @return the image representing the entire document
     */
    public static BufferedImage render(MapDocument mapDocument) {

        // Create the image
        BufferedImage bi =
            new BufferedImage(
                mapDocument.getWidth(), mapDocument.getHeight(), BufferedImage.TYPE_INT_ARGB);
        // ARGB, so areas left unpainted stay transparent when no background is set.
        Graphics2D g2d = bi.createGraphics();

        // Add anti aliasing
        g2d.setRenderingHints(
            new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));

        // Fill background
        if (mapDocument.getBack() != null) {
            // Color.decode throws NumberFormatException for a string that is not a decimal, hex or
            // octal number.
            g2d.setPaint(Color.decode(mapDocument.getBack()));
            g2d.fillRect(0, 0, bi.getWidth(), bi.getHeight());
        }

        Map<String, ReferencedEnvelope> mapBoundsMap = new HashMap<>();
        Map<String, MapElement> mapElementMap = new HashMap<>();

        // Iterate document elements using appropriate renderers
        for (Element element : mapDocument.getElements()) {
            // Render an element using all existing compatible renderer.
            for (G2DRenderer<Element> renderer : g2dRenderers) {
                // Every matching renderer runs, not only the first; elements are painted in list
                // order, later ones over earlier ones.
                if (renderer.isValid(element)) renderer.render(element, g2d, mapDocument);
            }
            // Map element are a bit special because they do not render using a BufferedImage as any other
            // But GeoTools StreamingRenderer, which render directly onto a Graphics2D
            if (element instanceof MapElement) {
                MapElement me = (MapElement) element;
                mapElementMap.put(me.getTitle(), me);
                // Create the renderer
                GTRenderer renderer = new StreamingRenderer();
                // Add anti aliasing
                RenderingHints hints = new RenderingHints(
                    RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                renderer.setJava2DHints(hints);
                // Combine all layers of the Map element onto a single MapContent
                MapContent mc = me.toMapContent();
                // Connect the renderer with the MapContent
                renderer.setMapContent(mc);
                // Prepare sub image rendering
                ReferencedEnvelope mapBounds = new ReferencedEnvelope(
                    me.getxMin(), me.getxMax(), me.getyMin(), me.getyMax(), mc.getCoordinateReferenceSystem()
                );
                mapBoundsMap.put(me.getTitle(), mapBounds);
                Rectangle imageBounds = new Rectangle(me.getX(), me.getY(), me.getWidth(), me.getHeight());
                // Draws the envelope, in map units, into the element's pixel rectangle on the
                // shared canvas.
                renderer.paint(g2d, imageBounds, mapBounds);
                // Painting can leave transform, clip and other state on g2d, so later elements get
                // a fresh context; font, colour or stroke set by earlier renderers are dropped
                // too.
                g2d.dispose();
                // Create a new, fresh Graphics2D for the next Map Element
                g2d = bi.createGraphics();
                // setRenderingHints replaces all hints, so this must match the set made before the
                // loop.
                g2d.setRenderingHints(
                    new RenderingHints(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON));
            }
        }

        g2d.dispose();
        return bi;
    }

}
