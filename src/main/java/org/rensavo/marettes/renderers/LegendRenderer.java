/*
 * Draws a legend for the map element whose title matches the legend's map name. It shows an
 * optional heading, then each layer's title and, for each style rule, one row per geometry kind
 * that the rule's symbolizers target. Each symbol comes from rendering one fixed sample feature
 * through a GeoTools StreamingRenderer into a small square image, whose world envelope frames that
 * feature, pasted left of the rule name. Feature types, sample geometries and envelopes are built
 * once in the static initialiser and shared by every call.
 */
package org.rensavo.marettes.renderers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.geotools.data.DataUtilities;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.SchemaException;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.renderer.GTRenderer;
import org.geotools.renderer.lite.StreamingRenderer;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.FeatureTypeStyleImpl;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.PointSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Style;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.Symbolizer;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.LegendElement;
import org.rensavo.marettes.elements.MapElement;
import org.opengis.feature.simple.SimpleFeatureType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegendRenderer implements G2DRenderer<LegendElement> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LegendRenderer.class);

    /**
     * Antialiasing hints handed to every symbol renderer.
     */
    private static final RenderingHints HINTS = new RenderingHints(
        RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    /**
     * Feature types for the three sample geometries; each stays null if its creation fails, since
     * the failure is only logged.
     */
    private static SimpleFeatureType POINT_TYPE = null;
    private static SimpleFeatureType LINE_TYPE = null;
    private static SimpleFeatureType POLYGON_TYPE = null;
    private static final GeometryFactory FACTORY;
    /**
     * One fixed sample feature per kind: a point at the origin, a zigzag line from (0,0) to (3,1),
     * and a unit square.
     */
    private static final Point POINT_GEOM;
    private static final LineString LINE_GEOM;
    private static final Polygon POLYGON_GEOM;
    /**
     * World envelopes mapped onto each symbol square: the point one spans -1 to 1, centring the
     * point; the line one spans x -0.5 to 3 and y -0.5 to 1; the polygon one spans -0.1 to 1 on
     * both axes.
     */
    private static final Rectangle2D POINT_ENV_BOUNDS;
    private static final Rectangle2D LINE_ENV_BOUNDS;
    private static final Rectangle2D POLYGON_ENV_BOUNDS;

    static {
        // POINT
        try {
            POINT_TYPE = DataUtilities.createType("Location", "the_geom:Point:srid=4326");
        } catch (SchemaException e) {
            LOGGER.error("Unable to create Point SimpleFeatureType", e);
        }
        // LINE
        try {
            LINE_TYPE = DataUtilities.createType("Location", "the_geom:LineString:srid=4326");
        } catch (SchemaException e) {
            LOGGER.error("Unable to create LineString SimpleFeatureType", e);
        }
        // POLYGON
        try {
            POLYGON_TYPE = DataUtilities.createType("Location", "the_geom:Polygon:srid=4326");
        } catch (SchemaException e) {
            LOGGER.error("Unable to create Polygon SimpleFeatureType", e);
        }
        // Because the Feature use to render layer is always display with the same position,
        // by using different parameter for creating the bounds and use the same feature and
        // layout, it is possible to render only the symbol
        FACTORY = new GeometryFactory();
        // POINT
        POINT_GEOM = FACTORY.createPoint(new Coordinate(0, 0));
        // LINE
        LINE_GEOM = FACTORY.createLineString(
            new Coordinate[]{
                new Coordinate(0, 0),
                new Coordinate(1, 1),
                new Coordinate(2, 0),
                new Coordinate(3, 1)
            }
        );
        // POLYGON
        POLYGON_GEOM = FACTORY.createPolygon(
            new Coordinate[]{
                new Coordinate(0, 0),
                new Coordinate(0, 1),
                new Coordinate(1, 1),
                new Coordinate(1, 0),
                new Coordinate(0, 0)
            }
        );
        // POINT
        // Because the feature is fixed this allow to draw the relative symbol
        POINT_ENV_BOUNDS = new Rectangle2D.Double(-1, -1, 2, 2);
        // LINE
        // Because the feature is fixed this allow to draw the relative symbol
        LINE_ENV_BOUNDS = new Rectangle2D.Double(-.5, -.5, 3.5, 1.5);
        // POLYGON
        // Because the feature is fixed this allow to draw the relative symbol
        POLYGON_ENV_BOUNDS = new Rectangle2D.Double(-.1, -.1, 1.1, 1.1);
    }

    @Override
    public boolean isValid(Element e) {
        // Exact class match, so subclasses of LegendElement are not drawn here.
        return e.getClass().equals(LegendElement.class);
    }

    @Override
    public void render(LegendElement legend, Graphics2D g2d, MapDocument doc) {

        // Find the map to represent the style
        MapElement map = null;
        // The last map element whose title equals the legend's map name wins; with no match,
        // including a null map name, nothing is drawn.
        for (Element element : doc.getElements()) {
            if (element instanceof MapElement && ((MapElement) element).getTitle().equals(legend.getMap())) {
                map = (MapElement) element;
            }
        }
        if (map == null) {
            return;
        }

        // Render the legend with the correct font
        g2d.setFont(legend.toFont());
        // Rows are placed by a counter: row i has its baseline at getY() + h*i, starting at 1 so
        // the first line's text lies below getY(). With h=15 and y=100, the heading sits at 115
        // and the next row at 130.
        int h = g2d.getFontMetrics().getHeight();

        // The legend title.
        int i = 1;
        if (legend.getTitle() != null && !legend.getTitle().isEmpty()) {
            g2d.setColor(Color.BLACK);
            g2d.drawString(capitalize(legend.getTitle()), legend.getX(), legend.getY() + (h * i));
            i++;
        }

        // Draw legend
        for (Layer l : map.getLayers()) {
            if (l.getTitle() != null && !l.getTitle().isEmpty()) {
                g2d.drawString(capitalize(l.getTitle()), legend.getX(), legend.getY() + (h * i));
                i++;
            }
            for (FeatureTypeStyle fts : l.getStyle().featureTypeStyles()) {
                // Work on a clone of the FeatureTypeStyle.
                List<Rule> rules =
                    ((FeatureTypeStyle) ((FeatureTypeStyleImpl) fts).clone()).rules();
                // A rule gets one row for each geometry kind its symbolizers target, in point,
                // line, polygon order, so it takes zero to three rows; its filter and scale range
                // play no part.
                for (Rule rule : rules) {
                    List<Symbolizer> ptSym = filter(rule, PointSymbolizer.class);
                    if (!ptSym.isEmpty()) { // POINT SYMBOL
                        drawPoint(g2d, legend.getX(), legend.getY() + (h * i), ptSym, capitalize(rule.getName()));
                        i++;
                    }
                    List<Symbolizer> lineSym = filter(rule, LineSymbolizer.class);
                    if (!lineSym.isEmpty()) { // LINE SYMBOL
                        drawLine(g2d, legend.getX(), legend.getY() + (h * i), lineSym, capitalize(rule.getName()));
                        i++;
                    }
                    List<Symbolizer> polySym = filter(rule, PolygonSymbolizer.class);
                    if (!polySym.isEmpty()) { // POLYGON SYMBOL
                        drawPolygon(g2d, legend.getX(), legend.getY() + (h * i), polySym, capitalize(rule.getName()));
                        i++;
                    }
                }
            }
            // One empty row after each layer: a titled layer with two symbol rows advances i by
            // four.
            i++;
        }
    }

    /**
     * Keeps the rule's symbolizers that are instances of symClass, in their original order.
     */
    private List<Symbolizer> filter(Rule rule, Class<? extends Symbolizer> symClass) {
        return rule.symbolizers().stream()
            .filter(sym -> symClass.isAssignableFrom(sym.getClass()))
            .collect(Collectors.toList());
    }

    private void drawPoint(Graphics2D g2d, int x, int y, List<Symbolizer> symbolizers, String name) {
        // The line height s sets both the symbol's square size and the label offset: the label
        // starts at x+s+10, leaving 10 pixels after the s-wide symbol.
        int s = g2d.getFontMetrics().getHeight();
        // Add symbol representation and description
        g2d.setColor(Color.BLACK);
        // Point and polygon labels sit 2 pixels below the row baseline, while line labels sit on
        // it.
        g2d.drawString(name, x + 5 + s + 5, y + 2);
        // Render symbol
        MapContent mc = new MapContent();
        GTRenderer renderer = getRenderer(POINT_TYPE, POINT_GEOM, symbolizers, mc);
        // Because the feature is fixed this allow to draw the relative symbol
        Rectangle imageBounds = new Rectangle(0, 0, s, s);
        // The envelope's CRS comes from the temporary layer's bounds, so it follows the feature
        // type.
        ReferencedEnvelope env = new ReferencedEnvelope(
            POINT_ENV_BOUNDS,
            mc.getMaxBounds().getCoordinateReferenceSystem()
        );
        BufferedImage bi = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        // Paints the single feature into its own transparent s-by-s image, not directly onto g2d.
        renderer.paint(bi.createGraphics(), imageBounds, env);
        // The symbol's top edge goes to y - s/1.5, truncated: with s=15 and y=130 it spans 120 to
        // 135, straddling the label baseline.
        g2d.drawImage(bi, x, (int) (y - (s / 1.5)), null);
        mc.dispose();
    }

    /**
     * Same steps as drawPoint with the line type, geometry and envelope, and the label on the
     * baseline itself.
     */
    private void drawLine(Graphics2D g2d, int x, int y, List<Symbolizer> symbolizers, String name) {
        int s = g2d.getFontMetrics().getHeight();
        // Add symbol representation and description
        g2d.setColor(Color.BLACK);
        g2d.drawString(name, x + 5 + s + 5, y);
        // Render symbol
        MapContent mc = new MapContent();
        GTRenderer renderer = getRenderer(LINE_TYPE, LINE_GEOM, symbolizers, mc);
        // Because the feature is fixed this allow to draw the relative symbol
        Rectangle imageBounds = new Rectangle(0, 0, s, s);
        ReferencedEnvelope env = new ReferencedEnvelope(
            LINE_ENV_BOUNDS,
            mc.getMaxBounds().getCoordinateReferenceSystem()
        );
        BufferedImage bi = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        renderer.paint(bi.createGraphics(), imageBounds, env);
        g2d.drawImage(bi, x, (int) (y - (s / 1.5)), null);
        mc.dispose();
    }

    /**
     * Same steps as drawPoint with the polygon type, geometry and envelope.
     */
    private void drawPolygon(Graphics2D g2d, int x, int y, List<Symbolizer> symbolizers, String name) {
        int s = g2d.getFontMetrics().getHeight();
        // Add symbol representation and description
        g2d.setColor(Color.BLACK);
        g2d.drawString(name, x + 5 + s + 5, y + 2);
        // Render symbol
        MapContent mc = new MapContent();
        GTRenderer renderer = getRenderer(POLYGON_TYPE, POLYGON_GEOM, symbolizers, mc);
        // Because the feature is fixed this allow to draw the relative symbol
        Rectangle imageBounds = new Rectangle(0, 0, s, s);
        ReferencedEnvelope env = new ReferencedEnvelope(
            POLYGON_ENV_BOUNDS,
            mc.getMaxBounds().getCoordinateReferenceSystem()
        );
        BufferedImage bi = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        renderer.paint(bi.createGraphics(), imageBounds, env);
        g2d.drawImage(bi, x, (int) (y - (s / 1.5)), null);
        mc.dispose();
    }

    /**
     * Wraps the sample geometry in a one-feature collection, styles it with only the given
     * symbolizers and adds it as a layer to mc, which the caller disposes after painting.
     */
    private GTRenderer getRenderer(SimpleFeatureType type, Geometry geom, List<Symbolizer> symbolizers, MapContent mc) {

        SimpleFeatureBuilder featureBuilder = new SimpleFeatureBuilder(type);
        featureBuilder.add(geom);
        FeatureCollection features = DataUtilities.collection(featureBuilder.buildFeature(null));

        StyleBuilder builder = new StyleBuilder();
        Style style = builder.createStyle();
        // The new style holds just these symbolizers, detached from the original rule and its
        // filter.
        style.featureTypeStyles().add(builder.createFeatureTypeStyle(null, symbolizers.toArray(new Symbolizer[0])));

        mc.addLayers(Arrays.asList(new FeatureLayer(features, style)));

        GTRenderer renderer = new StreamingRenderer();
        renderer.setJava2DHints(HINTS);
        renderer.setMapContent(mc);
        return renderer;
    }

    /**
     * Upper-cases the first character of each space-separated word and leaves the rest unchanged;
     * null becomes an empty string. For "main  roads" the split gives main, an empty word and
     * roads, producing "Main  Roads". Trailing spaces are lost because split drops trailing empty
     * strings.
     */
    private static String capitalize(String text) {
        if (text == null) {
            return "";
        }
        List<String> words = new ArrayList<>();
        for (String s : text.split(" ")) {
            // Keep empty words from repeated spaces as they are
            if (s.isEmpty()) {
                words.add(s);
                continue;
            }
            words.add(s.substring(0, 1).toUpperCase() + s.substring(1));
        }
        return String.join(" ", words);
    }

}
