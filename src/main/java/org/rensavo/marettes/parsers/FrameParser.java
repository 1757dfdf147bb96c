/*
 * Builds a FrameElement from a JSON item of type frame: the box is required, and each styling key
 * is applied only when present, so absent keys keep the element's defaults.
 */
package org.rensavo.marettes.parsers;

import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.FrameElement;
import org.rensavo.marettes.utils.BorderType;

public class FrameParser implements Parser {

    private static final String TYPE = "frame";

    @Override
    public Element parse(JSONObject object) {
        FrameElement frame = new FrameElement(toInt(object.get("x")), toInt(object.get("y")), toInt(object.get("w")), toInt(object.get("h")));
        if (object.containsKey("stroke")) {
            // The JSON key is stroke, stored through setStoke.
            frame.setStoke((String) object.get("stroke"));
        }
        if (object.containsKey("fill")) {
            frame.setFill((String) object.get("fill"));
        }
        if (object.containsKey("size")) {
            frame.setSize(toFloat(object.get("size")));
        }
        if (object.containsKey("style")) {
            // The name is upper-cased before the lookup, so none gives NONE; a name with no
            // BorderType constant makes valueOf throw IllegalArgumentException.
            frame.setStyle(BorderType.valueOf(((String) object.get("style")).toUpperCase()));
        }
        return frame;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
