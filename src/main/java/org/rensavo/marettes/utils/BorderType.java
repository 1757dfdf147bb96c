/*
 * Nine named border styles, starting with NONE.
 */
package org.rensavo.marettes.utils;

public enum BorderType {
    NONE, DOTTED, DASHED, SOLID, DOUBLE, GROOVE, RIDGE, INSET, OUTSET
}
