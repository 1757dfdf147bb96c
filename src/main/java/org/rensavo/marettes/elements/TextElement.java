package org.rensavo.marettes.elements;

import java.awt.Font;

import org.rensavo.marettes.utils.Alignment;

/**
 * A block of text to declare in the map.
 * Subclass of {@link Element}
 */
public class TextElement extends Element {
    /**
     * Text to display in the block
     */
    private final String text;
    /**
     * Name of the font
     */
    private final String fontName;
    /**
     * Size of the font
     */
    private final int size;
    /**
     * Style of the font. Supported values are :
     * <pre>
     *   <li> 0 : Normal style
     *   <li> 1 : bold style
     *   <li> 2 : italic style
     *   <li> 3 : bold + italic style
     * </pre>
     */
    private final int style;

    /**
     * Neither alignment has a default. Both stay null unless set, and TextParser sets them only
     * when the key is present.
     */
    public Alignment getVAlign() {
        return vAlign;
    }

    public void setVAlign(Alignment vAlign) {
        this.vAlign = vAlign;
    }

    private Alignment vAlign;

    public Alignment getHAlign() {
        return hAlign;
    }

    public void setHAlign(Alignment hAlign) {
        this.hAlign = hAlign;
    }

    private Alignment hAlign;

    /**
     * style is passed straight to java.awt.Font as its style bits. TextParser builds it by adding
     * 1 for bold and 2 for italic.
     */
    public TextElement(int x, int y, int width, int height, String text, String fontName, int size, int style) {
        super(x, y, width, height);
        this.text = text;
        this.fontName = fontName;
        this.size = size;
        this.style = style;
    }

    /**
     * Text to display in the block
     *
     * @return the text to display
     */
    public String getText() {
        return text;
    }

    /**
     * Name of the font
     *
     * @return the font name
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * Size of the font
     *
     * @return the font size
     */
    public int getSize() {
        return size;
    }

    /**
     * Style of the font. Supported values are :
     * <pre>
     *   <li> 0 : Normal style
     *   <li> 1 : bold style
     *   <li> 2 : italic style
     *   <li> 3 : bold + italic style
     * </pre>
     *
     * @return the style of the font
     */
    public int getMod() {
        return style;
    }

    /**
     * Generate a Font object that can be used to render title or label on a map.
     *
     * @return Font object based on the properties of the map element
     */
    public Font toFont() {
        // getMod() is used as the Font style mask, so out-of-range values go to Font unchanged.
        return new Font(this.getFontName(), this.getMod(), this.getSize());
    }
}
