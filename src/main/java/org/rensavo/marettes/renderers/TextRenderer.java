/*
 * Draws a TextElement's lines inside its box. Each line is measured with the element's font to
 * find the widest line and the block's total height. Each line is shifted horizontally by its own
 * width, and the whole block vertically by the summed height.
 */
package org.rensavo.marettes.renderers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.TextElement;
import org.rensavo.marettes.utils.Alignment;

public class TextRenderer implements G2DRenderer<TextElement> {
    @Override
    public void render(TextElement text, Graphics2D g2d, MapDocument doc) {
        g2d.setFont(text.toFont());
        g2d.setColor(Color.BLACK);
        // split drops trailing empty strings, so "a\n\n" gives a single line.
        String[] split = text.getText().split("\n");

        List<Rectangle2D> bounds = new ArrayList<>();
        for (String str : split) {
            bounds.add(g2d.getFontMetrics().getStringBounds(str, g2d));
        }
        int width = 0;
        int height = 0;
        for (Rectangle2D r : bounds) {
            width = (int) Math.max(r.getWidth(), width);
            // The compound assignment truncates to int at each step, dropping fractional heights.
            height += r.getHeight();
        }

        for (int i = 0; i < split.length; i++) {
            int dx = 0, dy = 0;
            // LEFT, no alignment, or any other value, leaves the line at the box's left edge.
            if (Alignment.CENTER.equals(text.getHAlign())) {
                dx = (text.getWidth() - (int) bounds.get(i).getWidth()) / 2;
            } else if (Alignment.RIGHT.equals(text.getHAlign())) {
                dx = text.getWidth() - (int) bounds.get(i).getWidth();
            }
            if (Alignment.MIDDLE.equals(text.getVAlign())) {
                dy = (text.getHeight() - height)  / 2;
            } else if (Alignment.BOTTOM.equals(text.getVAlign())) {
              dy = text.getHeight() - height;
            }
            // Baselines step by the font size, not by measured heights: with size 12 the second
            // line sits at y + 24 plus dy.
            g2d.drawString(split[i], text.getX() + dx, text.getY() + text.getSize() * (i + 1) + dy);
        }
    }

    @Override
    public boolean isValid(Element e) {
        // Exact class match, so subclasses of TextElement are rejected.
        return e.getClass().equals(TextElement.class);
    }
}
