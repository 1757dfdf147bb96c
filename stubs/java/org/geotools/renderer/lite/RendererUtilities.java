/*
 * Stand-in for GeoTools' gt-render module (org.geotools.renderer.lite), which Maven Central does not
 * serve. Only the scale computations this project calls.
 */
package org.geotools.renderer.lite;

import java.util.Map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.GeographicCRS;

public final class RendererUtilities {
    private static final double METERS_PER_INCH = 0.0254;
    /** One degree along the equator of the WGS84 ellipsoid. */
    private static final double METERS_PER_DEGREE = 6378137.0 * 2 * Math.PI / 360;
    /** The OGC standard pixel, 0.28 mm, when the hints give no DPI. */
    private static final double DEFAULT_DPI = 25.4 / 0.28;

    private RendererUtilities() {
    }

    /**
     * The scale denominator: the envelope's width on the ground over the image's width, both in meters.
     */
    public static double calculateOGCScale(ReferencedEnvelope envelope, int imageWidth, Map<?, ?> hints) {
        double groundWidth = envelope.getWidth();
        if (envelope.getCoordinateReferenceSystem() instanceof GeographicCRS) {
            groundWidth *= METERS_PER_DEGREE;
        }
        return groundWidth / (imageWidth / getDpi(hints) * METERS_PER_INCH);
    }

    /**
     * Pixels for one meter on the ground at that scale denominator.
     */
    public static double calculatePixelsPerMeterRatio(double scale, Map<?, ?> hints) {
        return getDpi(hints) / METERS_PER_INCH / scale;
    }

    private static double getDpi(Map<?, ?> hints) {
        Object dpi = hints == null ? null : hints.get("dpi");
        return dpi instanceof Number ? ((Number) dpi).doubleValue() : DEFAULT_DPI;
    }
}
