/*
 * Draws a rectangular frame element onto the shared Graphics2D: an optional fill, then an optional
 * border whose look depends on the element's style. Plain, dotted, dashed and double borders are
 * stroked directly. Groove, ridge, inset and outset borders go through drawBorderSet, which uses
 * darker and brighter shades of the stroke colour and splits the corners diagonally.
 */
package org.rensavo.marettes.renderers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;

import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.FrameElement;

/**
 * Render a simple frame, with different borders (style)
 */
public class FrameRenderer implements G2DRenderer<FrameElement> {

    @Override
    public void render(FrameElement frame, Graphics2D g2d, MapDocument doc) {
        // Add interior fill
        if (frame.getFill() != null) {
            g2d.setColor(Color.decode(frame.getFill()));
            g2d.fillRect(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
        }
        // Add a stroke
        if (frame.getStoke() == null) {
            return;
        }
        // Pure stroke control keeps the fractional widths and half-width offsets below from being
        // nudged to pixel positions.
        g2d.setRenderingHint(
            RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        g2d.setColor(Color.decode(frame.getStoke()));
        // Only the stroke is restored at the end; the colour and the stroke-control hint stay set
        // on g2d.
        Stroke old = g2d.getStroke();
        int x = frame.getX();
        int y = frame.getY();
        int w = frame.getWidth();
        int h = frame.getHeight();
        float s = frame.getSize();
        switch (frame.getStyle()) {
            case DOTTED:
                // Round caps add s/2 to each end of every dash, so for s=4 the 1-pixel dashes and
                // 8-pixel gaps show as 5-pixel dots 4 pixels apart.
                g2d.setStroke(new BasicStroke(s, BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_MITER, 10, new float[]{s / 4f, s * 2f}, 0));
                g2d.drawRect(x, y, w, h);
                break;
            case DASHED:
                // Square caps also extend each dash by s/2 at each end: for s=2 the pattern of 4
                // on, 6 off shows as 6 on, 4 off.
                g2d.setStroke(new BasicStroke(s, BasicStroke.CAP_SQUARE,
                    BasicStroke.JOIN_MITER, 10, new float[]{s * 2, s * 3}, 0));
                g2d.drawRect(x, y, w, h);
                break;
            case SOLID:
                g2d.setStroke(new BasicStroke(s));
                g2d.drawRect(x, y, w, h);
                break;
            case DOUBLE:
                g2d.setStroke(new BasicStroke(s));
                g2d.drawRect(x, y, w, h);
                // Second rectangle inset by 1.5s: with x=10 and s=4 the outer line covers 8 to 12
                // and the inner one 14 to 18, leaving a gap of s/2.
                g2d.drawRect((int) (x + s * 1.5), (int) (y + s * 1.5), (int) (w - s * 3), (int) (h - s * 3));
                break;
            case GROOVE:
                // First a full-width band, then a half-width band inset by s/2 with the colours
                // swapped, which covers the inner part of the first band; groove starts dark at
                // top-left.
                drawBorderSet(
                    Color.decode(frame.getStoke()).darker().darker(),
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    g2d, x, y, w, h, s);
                drawBorderSet(
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    Color.decode(frame.getStoke()).darker().darker(),
                    g2d, (int) (x + s / 2f), (int) (y + s / 2f), (int) (w - s), (int) (h - s), s / 2f);
                break;
            case RIDGE:
                drawBorderSet(
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    Color.decode(frame.getStoke()).darker().darker(),
                    g2d, x, y, w, h, s);
                drawBorderSet(
                    Color.decode(frame.getStoke()).darker().darker(),
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    g2d, (int) (x + s / 2f), (int) (y + s / 2f), (int) (w - s), (int) (h - s), s / 2f);
                break;
            case INSET:
                drawBorderSet(
                    Color.decode(frame.getStoke()).darker().darker(),
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    g2d, x, y, w, h, s);
                break;
            case OUTSET:
                drawBorderSet(
                    Color.decode(frame.getStoke()).brighter().brighter(),
                    Color.decode(frame.getStoke()).darker().darker(),
                    g2d, x, y, w, h, s);
                break;
        }
        g2d.setStroke(old);


    }

    /**
     * Top and left edges get the first colour and right and bottom edges the second, each a line
     * of width s centred on the outline. Because they are drawn later, the second-colour lines
     * cover the top-right and bottom-left corner squares.
     */
    private void drawBorderSet(Color topLeft, Color botRight, Graphics2D g2d, int x, int y, int w, int h, float s) {
        // Directly use border size as line thickness
        g2d.setStroke(new BasicStroke(s));
        // For triangle
        g2d.setColor(topLeft);
        g2d.drawLine(x, y, x + w, y);
        g2d.drawLine(x, y, x, y + h);
        g2d.setColor(botRight);
        // For larger triangle
        g2d.drawLine(x + w, y, x + w, y + h);
        g2d.drawLine(x, y + h, x + w, y + h);
        // To draw small edge use filling
        g2d.setStroke(new BasicStroke(1));
        // small edge
        g2d.setColor(topLeft);
        // Fans s one-pixel lines from a fixed point to successive points on each corner square's
        // left side, repainting its upper-left half in the first colour. With x=0, y=0, h=100 and
        // s=4, the first fan runs from (-2,101), (-2,100), (-2,99) and (-2,98) to (1,98).
        for (int i = 0 ; i < s ; i++) {
            g2d.drawLine(
                Math.round(x - (s / 2f)),
                Math.round(y + h + (s / 2f) - 1) - i,
                Math.round(x + (s / 2f) - 1),
                Math.round(y + h - (s / 2f))
            );
            g2d.drawLine(
                Math.round(x + w - (s / 2f)),
                Math.round(y + (s / 2f) - 1) - i,
                Math.round(x + w + (s / 2f) - 1),
                Math.round(y - (s / 2f))
            );
        }
    }

    @Override
    public boolean isValid(Element e) {
        return e.getClass().equals(FrameElement.class);
    }
}
