/*
 * Stand-in for GeoTools' gt-render module (org.geotools.map), which Maven Central does not serve.
 * Only what this project calls: a titled, styled source of features.
 */
package org.geotools.map;

import java.io.IOException;

import org.geotools.data.FeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.Style;

public abstract class Layer {
    private final String title;

    protected Layer(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract Style getStyle();

    public abstract FeatureSource<?, ?> getFeatureSource();

    /**
     * The bounds of the layer's features, in their CRS; null when they cannot be read.
     */
    public ReferencedEnvelope getBounds() {
        try {
            return getFeatureSource().getBounds();
        } catch (IOException e) {
            return null;
        }
    }
}
