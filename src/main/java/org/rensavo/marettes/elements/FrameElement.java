package org.rensavo.marettes.elements;

import org.rensavo.marettes.utils.BorderType;

/**
 * A rectangular frame.
 */
public class FrameElement extends Element {
    /**
     * Stroke color, in HTML-like format (e.g. : '#3A553B')
     */
    private String stoke;
    /**
     * Fill color, in HTML-like format (e.g. : '#93C591')
     */
    private String fill;
    /**
     * Size of the stroke
     */
    private float size;
    /**
     * Style of the frame. Basically instance of {@link BorderType}
     */
    private BorderType style = BorderType.NONE;

    /**
     * Only position and size are set here. Stroke and fill stay null, size stays 0 and style stays
     * NONE until the setters are called.
     */
    public FrameElement(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    /**
     * Stroke color, in HTML-like format (e.g. : '#3A553B')
     *
     * @return the stroke color
     */
    public String getStoke() {
        return stoke;
    }

    /**
     * Stroke color, in HTML-like format (e.g. : '#3A553B')
     *
     * @param stoke the stroke color to set, in HTML-like format (e.g. : '#3A553B')
     */
    public void setStoke(String stoke) {
        // The value is stored as given, without the hex check that MapDocument.setBack applies.
        this.stoke = stoke;
    }

    /**
     * Fill color, in HTML-like format (e.g. : '#93C591')
     *
     * @return the fill color
     */
    public String getFill() {
        return fill;
    }

    /**
     * Fill color, in HTML-like format (e.g. : '#93C591')
     *
     * @param fill the fill color to set, in HTML-like format (e.g. : '#93C591')
     */
    public void setFill(String fill) {
        this.fill = fill;
    }

    /**
     * Size of the stroke
     *
     * @return the size of the stroke
     */
    public float getSize() {
        return size;
    }

    /**
     * Size of the stroke
     *
     * @param size the size of the stroke
     */
    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Style of the frame. Basically instance of {@link BorderType}
     *
     * @return the style of the frame
     * @see BorderType
     */
    public BorderType getStyle() {
        return style;
    }

    /**
     * A null is ignored, so the style starts as NONE and can never become null.
     */
    public void setStyle(BorderType style) {
        if (style != null) {
            this.style = style;
        }
    }

}
