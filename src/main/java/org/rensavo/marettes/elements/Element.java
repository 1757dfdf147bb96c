package org.rensavo.marettes.elements;

/**
 * Base of every document element: its position and size on the page, in pixels.
 */
public abstract class Element {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Element(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
