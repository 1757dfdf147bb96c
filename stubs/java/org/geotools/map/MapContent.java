/*
 * Stand-in for GeoTools' gt-render module (org.geotools.map), which Maven Central does not serve.
 * The layers of a map, in drawing order, with its title and viewport.
 */
package org.geotools.map;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class MapContent {
    private final List<Layer> layers = new ArrayList<>();
    private String title;
    private MapViewport viewport;

    public void addLayers(Collection<? extends Layer> layers) {
        this.layers.addAll(layers);
    }

    public List<Layer> layers() {
        return layers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewport(MapViewport viewport) {
        this.viewport = viewport;
    }

    /**
     * The viewport's CRS, else that of the layers' features.
     */
    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        if (viewport != null && viewport.getCoordinateReferenceSystem() != null) {
            return viewport.getCoordinateReferenceSystem();
        }
        return getMaxBounds().getCoordinateReferenceSystem();
    }

    /**
     * The union of the layers' feature bounds, in their CRS; empty when there are none.
     */
    public ReferencedEnvelope getMaxBounds() {
        ReferencedEnvelope maxBounds = null;
        for (Layer layer : layers) {
            ReferencedEnvelope bounds = layer.getBounds();
            if (bounds == null || bounds.isEmpty()) {
                continue;
            }
            if (maxBounds == null) {
                maxBounds = new ReferencedEnvelope(bounds);
            } else {
                maxBounds.expandToInclude(bounds);
            }
        }
        return maxBounds != null ? maxBounds : new ReferencedEnvelope(viewport == null ? null : viewport.getCoordinateReferenceSystem());
    }

    public void dispose() {
        layers.clear();
    }
}
