/*
 * Per-element Java 2D contract: isValid picks the elements a renderer accepts, and render draws
 * one.
 */
package org.rensavo.marettes.renderers;

import java.awt.Graphics2D;

import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.elements.Element;

public interface G2DRenderer<E extends Element> {
    void render(E element, Graphics2D g2d, MapDocument doc);

    boolean isValid(Element e);
}
