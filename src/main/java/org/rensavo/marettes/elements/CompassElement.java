package org.rensavo.marettes.elements;

/**
 * A compass indicating the North.
 */
public class CompassElement extends Element {
    /**
     * Rotation angle of the Compass element, in radians.
     */
    private final double r;
    /**
     * Style ID, in 3 digits. Digits will determine the apparence of the Compass.
     */
    private final String style;

    /**
     * r is stored in radians as given. CompassParser converts from degrees before calling this.
     */
    public CompassElement(int x, int y, int width, int height, double r, String style) {
        super(x, y, width, height);
        this.r = r;
        this.style = style;
    }

    /**
     * When no style is given, the style defaults to "001".
     */
    public CompassElement(int x, int y, int width, int height, double r) {
        this(x, y, width, height, r, "001");
    }

    public CompassElement(int x, int y, int width, int height, String style) {
        this(x, y, width, height, 0, style);
    }

    /**
     * Defaults to no rotation and style "001".
     */
    public CompassElement(int x, int y, int width, int height) {
        this(x, y, width, height, 0, "001");
    }



    /**
     * Rotation angle of the Compass element, in radians.
     *
     * @return the rotation angle to apply to the compass element
     */
    public double getR() {
        return r;
    }

    /**
     * Style ID, in 3 digits. Digits will determine the apparence of the Compass.
     *
     * @return the style associated to the compass element
     */
    public String getStyle() {
        return style;
    }
}
