/*
 * Builds a ScaleElement from a JSON item of type scale; map and style are copied as given, so an
 * absent key leaves null.
 */
package org.rensavo.marettes.parsers;

import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.ScaleElement;

public class ScaleParser implements Parser {

    @Override
    public Element parse(JSONObject object) {
        return new ScaleElement(toInt(object.get("x")), toInt(object.get("y")), toInt(object.get("w")), toInt(object.get("h")),
                (String) object.get("map"), (String) object.get("style"));
    }

    @Override
    public String getType() {
        return "scale";
    }
}
