/*
 * Draws a scale bar for a ScaleElement. render finds the MapElement whose title equals the scale's
 * map name and uses GeoTools with the document DPI to turn the element's pixel width into a ground
 * distance. It rounds that distance down to a round value, draws the bar in the chosen style and
 * labels its ticks. The drawStyle helpers draw only the bar, in the band from y + h to y + 2h. The
 * line styles reset the stroke afterwards because the Graphics2D is shared with later drawing.
 */
package org.rensavo.marettes.renderers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContent;
import org.geotools.renderer.lite.RendererUtilities;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.MapElement;
import org.rensavo.marettes.elements.ScaleElement;

/**
 * Stateless; every value comes from the arguments of each render call.
 */
public class ScaleRenderer implements G2DRenderer<ScaleElement> {

    @Override
    public void render(ScaleElement scale, Graphics2D g2d, MapDocument doc) {

        // The loop never stops early, so if several maps share the title the last one wins.
        MapElement map = null;
        for (Element e : doc.getElements()) {
            if (e instanceof MapElement) {
                if (((MapElement) e).getTitle().equals(scale.getMap())) {
                    map = (MapElement) e;
                }
            }
        }
        // With no map of that name nothing is drawn, not even the labels.
        if(map == null){
            return;
        }
        MapContent mc = map.toMapContent();


        // The "dpi" hint ties both calculations below to the document's resolution.
        Map<Object, Object> hints = new HashMap<>();
        hints.put("dpi", doc.getDpi());

        // The scale is computed for the map's own bounds spread over the map's pixel width.
        double ogcScale = RendererUtilities.calculateOGCScale(new ReferencedEnvelope(
            map.getxMin(), map.getxMax(), map.getyMin(), map.getyMax(), mc.getCoordinateReferenceSystem()), map.getWidth(), hints);
        // Pixels per metre on the page at this scale; dividing a pixel length by it gives metres
        // on the ground.
        double pxMRatio = RendererUtilities.calculatePixelsPerMeterRatio(ogcScale, hints);

        double scaleWM = scale.getWidth() / pxMRatio;

        // Choose the unit for the scale
        String unit = scaleWM > 10000 ? "kilometer" : "meter";
        // Example: 25000 m becomes 25 km, while exactly 10000 m stays in metres.
        scaleWM = scaleWM > 10000 ? scaleWM / 1000 : scaleWM;

        // Adapt the scale to something more beautiful
        int i = 0;
        // Keeps two leading digits: 3456.7 is divided twice (i = 2) to 34.567, truncated to 34 and
        // scaled back to 3400. Values of 100 or less are only truncated. For a positive distance
        // the result is never larger than the measured one, so the bar never grows past the
        // element's width.
        while ( scaleWM > 100 ) {
            i++;
            scaleWM = scaleWM / 10;
        }
        scaleWM = (int)scaleWM;
        scaleWM = scaleWM * Math.pow(10, i);

        // The element height is split into three bands: value labels in the first, the bar in the
        // second, the unit label in the third.
        double h = scale.getHeight() / 3.0;
        // Converts the rounded distance back to pixels, times 1000 for kilometres since the ratio
        // is per metre; e.g. 3400 m at 0.1 px/m gives 340 px.
        int w = (int) (scaleWM * pxMRatio * (unit.equals("meter") ? 1 : 1000));

        int x = scale.getX(), y = scale.getY();

        // Style names match ignoring case. An unknown or missing style draws no bar, but the labels
        // below are still drawn.
        if ("bar1".equalsIgnoreCase(scale.getStyle())) {
            drawStyleBar1(g2d, x, y, w, h);
        } else if ("bar2".equalsIgnoreCase(scale.getStyle())) {
            drawStyleBar2(g2d, x, y, w, h);
        } else if ("line1".equalsIgnoreCase(scale.getStyle())) {
            drawStyleLine1(g2d, x, y, w, h);
        } else if ("line2".equalsIgnoreCase(scale.getStyle())) {
            drawStyleLine2(g2d, x, y, w, h);
        }

        g2d.setColor(Color.BLACK);
        g2d.setFont(g2d.getFont().deriveFont(0.6F * (float) h));

        int dx = 0;
        String label = "0";
        // Value labels are placed along the drawn bar width w, at its ticks.
        g2d.drawString(label, dx + x, (int)(0.6 * h + y));
        // scaleWM is a double, so labels read like 850.0 for a 3400 bar.
        label = "" + scaleWM / 4;
        // Centres the label on the w / 4 tick by shifting it left by half its measured width.
        dx = (int) ((w / 4) - (g2d.getFontMetrics().getStringBounds(label, g2d).getWidth() / 2));
        g2d.drawString(label, dx + x, (int)(0.6 * h + y));
        label = "" + scaleWM / 2;
        dx = ((int) (w - g2d.getFontMetrics().getStringBounds(label, g2d).getWidth())) / 2;
        g2d.drawString(label, dx + x, (int)(0.6 * h + y));
        label = scaleWM + "";
        // The full-distance label is right-aligned to the bar's end so it stays within the bar
        // width.
        dx = ((int) (w - g2d.getFontMetrics().getStringBounds(label, g2d).getWidth()));
        g2d.drawString(label, dx + x, (int)(0.6 * h + y));
        label = unit;
        // The unit is centred under the whole element width, not the rounded bar width w.
        dx = ((int) (scale.getWidth() - g2d.getFontMetrics().getStringBounds(label, g2d).getWidth())) / 2;
        g2d.drawString(label, dx + x, (int)(h * 2.6 + y));
    }

    /**
     * Quarters alternate white, black, white, black from the left under a black outline; the -1
     * offsets make neighbouring quarters overlap by a pixel.
     */
    public void drawStyleBar1(Graphics2D g2d, int x, int y, int w, double h) {
        g2d.setColor(Color.BLACK);
        g2d.fillRect((w / 4) - 1 + x, (int) h + y, w / 4, (int) h);
        g2d.fillRect((w * 3 / 4) - 1 + x, (int) h + y, w / 4, (int) h);
        g2d.setColor(Color.WHITE);
        g2d.fillRect(x, (int) h + y, w / 4, (int) h);
        g2d.fillRect((w / 2) - 1 + x, (int) h + y, w / 4, (int) h);

        g2d.setColor(Color.BLACK);
        g2d.drawRect(x, (int) h + y, w - 2, (int) h);

    }

    /**
     * Two half-height rows in a checkerboard: the top row starts white, the bottom starts black;
     * the outline matches bar1.
     */
    public void drawStyleBar2(Graphics2D g2d, int x, int y, int w, double h) {
        g2d.setColor(Color.BLACK);
        g2d.fillRect(w / 4 - 1 + x, (int) h + y, w / 4, (int) h / 2);
        g2d.fillRect(w * 3 / 4 - 1 + x, (int) h + y, w / 4, (int) h / 2);
        g2d.fillRect(x, (int) (h + y + h / 2) - 1, w / 4, (int) h / 2);
        g2d.fillRect(w / 2 - 1 + x, (int) (h + y + h / 2) - 1, w / 4, (int) h / 2);

        g2d.setColor(Color.WHITE);
        g2d.fillRect(x, (int) h + y, w / 4, (int) (h - 1) / 2);
        g2d.fillRect(w / 2 - 1 + x, (int) h + y, w / 4, (int) (h - 1) / 2);
        g2d.fillRect(w / 4 - 1 + x, (int) (h + y + h / 2) - 1, w / 4, (int) (h - 1) / 2);
        g2d.fillRect(w * 3 / 4 - 1 + x, (int) (h + y + h / 2) - 1, w / 4, (int) (h - 1) / 2);

        g2d.setColor(Color.BLACK);
        g2d.drawRect(x, (int) h + y, w - 2, (int) h);
    }

    public void drawStyleLine1(Graphics2D g2d, int x, int y, int w, double h) {
        // h / 10 truncated to an int; below h = 10 it is 0, which BasicStroke draws as the
        // thinnest line.
        g2d.setStroke(new BasicStroke((int) (h / 10)));
        g2d.setColor(Color.BLACK);

        g2d.drawLine(x, (int) (y + 3 * h / 2), x + w, (int) (y + 3 * h / 2));

        g2d.drawLine(x, (int) (y + h), x, (int) (y + 2 * h));
        g2d.drawLine(x + w / 4, (int) (y + h), x + w / 4, (int) (y + 2 * h));
        g2d.drawLine(x + w / 2, (int) (y + h), x + w / 2, (int) (y + 2 * h));
        g2d.drawLine(x + 3 * w / 4, (int) (y + h), x + 3 * w / 4, (int) (y + 2 * h));
        g2d.drawLine(x + w, (int) (y + h), x + w, (int) (y + 2 * h));

        // 0.0625 is exact in binary, so d reaches 1.0 exactly and 17 ticks are drawn, the last at
        // the bar's end.
        for (double d = 0; d <= 1; d += 0.0625) {
            g2d.drawLine((int) (x + w * d), (int) (y + h + h / 4), (int) (x + w * d), (int) (y + 2 * h - h / 4));
        }

        // Restores the default stroke so later drawing on this Graphics2D is not thickened.
        g2d.setStroke(new BasicStroke());
    }

    public void drawStyleLine2(Graphics2D g2d, int x, int y, int w, double h) {
        // Same geometry as line1 with a stroke twice as thick.
        g2d.setStroke(new BasicStroke((int) (h / 5)));
        g2d.setColor(Color.BLACK);

        g2d.drawLine(x, (int) (y + 3 * h / 2), x + w, (int) (y + 3 * h / 2));

        g2d.drawLine(x, (int) (y + h), x, (int) (y + 2 * h));
        g2d.drawLine(x + w / 4, (int) (y + h), x + w / 4, (int) (y + 2 * h));
        g2d.drawLine(x + w / 2, (int) (y + h), x + w / 2, (int) (y + 2 * h));
        g2d.drawLine(x + 3 * w / 4, (int) (y + h), x + 3 * w / 4, (int) (y + 2 * h));
        g2d.drawLine(x + w, (int) (y + h), x + w, (int) (y + 2 * h));

        for (double d = 0; d <= 1; d += 0.0625) {
            g2d.drawLine((int) (x + w * d), (int) (y + h + h / 4), (int) (x + w * d), (int) (y + 2 * h - h / 4));
        }

        g2d.setStroke(new BasicStroke());
    }

    @Override
    public boolean isValid(Element e) {
        // Exact class match, so a subclass of ScaleElement is rejected.
        return e.getClass().equals(ScaleElement.class);
    }


}
