/*
 * Stand-in for GeoTools' gt-render module (org.geotools.map), which Maven Central does not serve.
 * A layer drawing the features of a source with a style.
 */
package org.geotools.map;

import org.geotools.data.DataUtilities;
import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.styling.Style;

public class FeatureLayer extends Layer {
    private final FeatureSource<?, ?> featureSource;
    private final Style style;

    public FeatureLayer(FeatureSource<?, ?> featureSource, Style style, String title) {
        super(title);
        this.featureSource = featureSource;
        this.style = style;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public FeatureLayer(FeatureCollection collection, Style style) {
        this(DataUtilities.source(collection), style, null);
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public FeatureSource<?, ?> getFeatureSource() {
        return featureSource;
    }
}
