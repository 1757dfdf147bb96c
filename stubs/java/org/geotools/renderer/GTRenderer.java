/*
 * Stand-in for GeoTools' gt-render module (org.geotools.renderer), which Maven Central does not serve.
 */
package org.geotools.renderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContent;

/**
 * Draws the layers of a map content onto a Graphics2D.
 */
public interface GTRenderer {
    void setJava2DHints(RenderingHints hints);

    void setMapContent(MapContent mapContent);

    /**
     * Draws the part of the world in mapArea into paintArea.
     */
    void paint(Graphics2D graphics, Rectangle paintArea, ReferencedEnvelope mapArea);
}
