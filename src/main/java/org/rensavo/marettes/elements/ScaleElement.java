package org.rensavo.marettes.elements;

/**
 * Adds a scale bar on a map, which specifies distance in map units.
 */
public class ScaleElement extends Element {
    /**
     * Name of the map for which displaying the scale
     */
    private final String map;
    /**
     * Style ID, in 3 digits. Digits will determine the apparence of the scale bar.
     */
    private final String style;

    /**
     * map and style are stored as given and are null when the JSON omits them. No default style is
     * applied.
     */
    public ScaleElement(int x, int y, int width, int height, String map, String style) {
        super(x, y, width, height);
        this.map = map;
        this.style = style;
    }

    /**
     * Return the name of the map for which displaying the scale
     *
     * @return the name of the linked map, if provided, or null
     */
    public String getMap() {
        return map;
    }

    /**
     * Style ID, in 3 digits. Digits will determine the apparence of the scale bar.
     *
     * @return the style associated to the scale bar
     */
    public String getStyle() {
        return style;
    }
}
