/*
 * One enum holds both the vertical and the horizontal placement values.
 */
package org.rensavo.marettes.utils;

public enum Alignment {
    TOP, MIDDLE, BOTTOM, LEFT, CENTER, RIGHT;
}
