/*
 * Stand-in for GeoTools' gt-render module (org.geotools.renderer.lite), which Maven Central does not
 * serve. A plain renderer: polygon, line and point symbolizers with their colours, widths, opacities
 * and marks; no labels, reprojection, filters or scale ranges.
 */
package org.geotools.renderer.lite;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import org.geotools.feature.FeatureIterator;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.renderer.GTRenderer;
import org.geotools.styling.Fill;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.Mark;
import org.geotools.styling.PointSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.SLD;
import org.geotools.styling.Stroke;
import org.geotools.styling.Symbolizer;
import org.locationtech.jts.awt.ShapeWriter;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.Feature;
import org.opengis.feature.GeometryAttribute;

/**
 * Draws each layer's features by walking feature type styles, then features, then rules, then
 * symbolizers, through one world-to-screen transform.
 */
public class StreamingRenderer implements GTRenderer {
    private RenderingHints hints;
    private MapContent mapContent;

    @Override
    public void setJava2DHints(RenderingHints hints) {
        this.hints = hints;
    }

    @Override
    public void setMapContent(MapContent mapContent) {
        this.mapContent = mapContent;
    }

    /**
     * Paints every feature of every layer, in layer order, with mapArea stretched onto paintArea
     * (y up) and the drawing clipped to paintArea.
     */
    @Override
    public void paint(Graphics2D graphics, Rectangle paintArea, ReferencedEnvelope mapArea) {
        double sx = paintArea.getWidth() / mapArea.getWidth();
        double sy = paintArea.getHeight() / mapArea.getHeight();
        AffineTransform worldToScreen = new AffineTransform(sx, 0, 0, -sy,
                paintArea.getX() - mapArea.getMinX() * sx, paintArea.getY() + mapArea.getMaxY() * sy);
        ShapeWriter shapeWriter = new ShapeWriter((src, dest) -> worldToScreen.transform(new Point2D.Double(src.x, src.y), dest));
        Graphics2D g2d = (Graphics2D) graphics.create();
        if (hints != null) {
            g2d.addRenderingHints(hints);
        }
        g2d.clip(paintArea);
        try {
            // Layers are drawn even when not visible, whereas GeoTools skips layers whose
            // isVisible is false.
            for (Layer layer : mapContent.layers()) {
                for (FeatureTypeStyle fts : layer.getStyle().featureTypeStyles()) {
                    try (FeatureIterator<?> features = layer.getFeatureSource().getFeatures().features()) {
                        while (features.hasNext()) {
                            GeometryAttribute geometry = ((Feature) features.next()).getDefaultGeometryProperty();
                            if (geometry == null || geometry.getValue() == null) {
                                continue;
                            }
                            for (Rule rule : fts.rules()) {
                                for (Symbolizer symbolizer : rule.symbolizers()) {
                                    draw(g2d, shapeWriter, worldToScreen, (Geometry) geometry.getValue(), symbolizer);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A read failure is thrown here, whereas GeoTools reports it to its render listeners
            // and carries on.
            throw new IllegalStateException("Unable to read the features of a layer", e);
        } finally {
            g2d.dispose();
        }
    }

    private void draw(Graphics2D g2d, ShapeWriter shapeWriter, AffineTransform worldToScreen, Geometry geometry, Symbolizer symbolizer) {
        if (symbolizer instanceof PolygonSymbolizer) {
            Shape shape = shapeWriter.toShape(geometry);
            fill(g2d, shape, SLD.fill((PolygonSymbolizer) symbolizer));
            stroke(g2d, shape, SLD.stroke((PolygonSymbolizer) symbolizer));
        } else if (symbolizer instanceof LineSymbolizer) {
            stroke(g2d, shapeWriter.toShape(geometry), SLD.stroke((LineSymbolizer) symbolizer));
        } else if (symbolizer instanceof PointSymbolizer) {
            Mark mark = SLD.mark((PointSymbolizer) symbolizer);
            if (mark == null) {
                return;
            }
            double size = SLD.pointSize((PointSymbolizer) symbolizer);
            for (int i = 0; i < geometry.getNumGeometries(); i++) {
                // Marks sit on the first coordinate of each part, whereas GeoTools places a mark
                // on a polygon at its centroid.
                Coordinate point = geometry.getGeometryN(i).getCoordinate();
                Point2D at = worldToScreen.transform(new Point2D.Double(point.x, point.y), null);
                // Any name other than circle gives a square, whereas GeoTools also draws triangle,
                // star, cross and x.
                Shape shape = "circle".equalsIgnoreCase(SLD.wellKnownName(mark))
                        ? new Ellipse2D.Double(at.getX() - size / 2, at.getY() - size / 2, size, size)
                        : new Rectangle2D.Double(at.getX() - size / 2, at.getY() - size / 2, size, size);
                fill(g2d, shape, mark.getFill());
                stroke(g2d, shape, mark.getStroke());
            }
        }
    }

    private void fill(Graphics2D g2d, Shape shape, Fill fill) {
        if (fill == null) {
            return;
        }
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) SLD.opacity(fill)));
        g2d.setColor(SLD.color(fill));
        g2d.fill(shape);
    }

    private void stroke(Graphics2D g2d, Shape shape, Stroke stroke) {
        if (stroke == null) {
            return;
        }
        Color color = SLD.color(stroke);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) SLD.opacity(stroke)));
        g2d.setColor(color);
        g2d.setStroke(new BasicStroke(SLD.width(stroke)));
        g2d.draw(shape);
    }
}
