package org.rensavo.marettes.elements;

import java.awt.Font;

/**
 * A structured display of the items of a map layer.
 */
public class LegendElement extends Element {
    /**
     * Title of the legend
     */
    private final String title;
    /**
     * Name of the map for which displaying the legend
     */
    private final String map;
    /**
     * Name of the font
     */
    private final String fontName;
    /**
     * Size of the font
     */
    private final int fontSize;

    /**
     * fontSize is kept as-is and later used as the point size in toFont. title and map may be
     * null.
     */
    public LegendElement(int x, int y, int width, int height, String title, String map, String fontName, int fontSize) {
        super(x, y, width, height);
        this.title = title;
        this.map = map;
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    /**
     * Title of the legend
     *
     * @return the legend text
     */
    public String getTitle() {
        return title;
    }

    /**
     * Name of the map for which displaying the legend
     *
     * @return the name of the linked map, if provided, or null
     */
    public String getMap() {
        return map;
    }

    /**
     * The font name to apply when displaying the legend.
     *
     * @return The font name to apply when displaying the legend.
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * The font size to apply when displaying the legend.
     *
     * @return The font size to apply when displaying the legend.
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * Generate a Font object that can be used to render title or label on the legend.
     *
     * @return Font object based on the properties of the legend element
     */
    public Font toFont() {
        // The style is always plain. A new Font is built on each call. java.awt.Font falls back to
        // its default family when the name is unknown.
        return new Font(this.getFontName(), Font.PLAIN, this.getFontSize());
    }
}
