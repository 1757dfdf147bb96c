package org.rensavo.marettes.parsers;

import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.Element;

public interface Parser {
    /**
     * @param object the json representation of the {@link Element}
     * @return a valid {@link Element} corresponding to the json object.
     */
    Element parse(JSONObject object);

    /**
     * @return the element type supported
     */
    String getType();

    /**
     * @param type the type to compare
     * @return true if this parser is able to handle the elements with given type
     */
    default boolean isValid(Object type) {
        // The match is case-insensitive. A null or non-string type never matches.
        return type instanceof String && ((String) type).equalsIgnoreCase(this.getType());
    }

    /**
     * @param object the {@link Long} instance from JSON-simple
     * @return an integer representation
     */
    default int toInt(Object object) {
        // JSON-simple yields whole numbers as Long. intValue keeps the low 32 bits, so 4294967297
        // gives 1. A decimal value such as 3.5 arrives as a Double and fails the cast.
        return ((Long) object).intValue();
    }

    /**
     * @param object the {@link Long} or {@link Double} instance from JSON-simple
     * @return a float representation
     */
    default float toFloat(Object object) {
        // JSON-simple reads 45 as a Long and 45.5 as a Double, so both must be accepted.
        if (object instanceof Long) {
            return ((Long) object).floatValue();
        } else {
            return ((Double) object).floatValue();
        }
    }
}
