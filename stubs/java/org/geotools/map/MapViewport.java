/*
 * Stand-in for GeoTools' gt-render module (org.geotools.map), which Maven Central does not serve.
 * The area of the world a map shows.
 */
package org.geotools.map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class MapViewport {
    private final ReferencedEnvelope bounds;

    public MapViewport(ReferencedEnvelope bounds) {
        this.bounds = bounds;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return bounds == null ? null : bounds.getCoordinateReferenceSystem();
    }
}
