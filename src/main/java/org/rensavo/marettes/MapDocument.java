package org.rensavo.marettes;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.utils.PageSize;
import org.rensavo.marettes.utils.Unit;

/**
 * DTO that represent an printable map. Export to file is implemented in {@link ImageExporter}
 *
 * @see ImageExporter
 */
public class MapDocument {
    /**
     * Width of the final image, in pixels
     */
    private final int width;
    /**
     * Height of the final image, in pixels
     */
    private final int height;
    /**
     * Background color in hexadecimal format
     */
    private String back = null;

    /**
     * The elements to render
     */
    public List<Element> elements;

    /**
     * Build a new map document with given x/y dimension
     *
     * @param width    Width of the final image, in pixels
     * @param height   Height of the final image, in pixels
     * @param elements The list of {@link Element} to render in this document
     */
    public MapDocument(int width, int height, List<Element> elements) {
        this.width = width;
        this.height = height;
        this.elements = elements;
    }

    /**
     * Build a new map document with given page size
     *
     * @param size     {@link PageSize} of this document
     * @param elements The list of {@link Element} to render in this document
     */
    public MapDocument(PageSize size, List<Element> elements) {
        // Page dimensions are converted to pixels, and the int cast truncates any fraction.
        this.width = (int) Unit.convert(size.getW(), size.getUnit(), Unit.PX);
        this.height = (int) Unit.convert(size.getH(), size.getUnit(), Unit.PX);
        this.elements = elements;
    }

    /**
     * Retuns the background color in hexadecimal format
     *
     * @return map background-color code ({@code null} for transparency)
     */
    public String getBack() {
        return back;
    }

    /**
     * Set the background color of this map
     *
     * @param back a valid hexadecimal color; another value will be simply ignored
     */
    public void setBack(String back) {
        // The whole value must be '#' and six hex digits of either case. A rejected value leaves
        // the previous background in place.
        Pattern p = Pattern.compile("#[0-9A-Fa-f]{6}");
        Matcher m = p.matcher(back);
        if (m.matches()) {
            this.back = back;
        }
    }

    public List<Element> getElements() {
        return elements;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * We assume it's 96
     *
     * @return the DPI of the final image
     */
    public int getDpi() {
        // The value is the same whatever width, height or page size the document was built with.
        return 96;
    }

}
