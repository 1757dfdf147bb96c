/*
 * Builds a CompassElement from a JSON item of type compass.
 */
package org.rensavo.marettes.parsers;

import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.CompassElement;
import org.rensavo.marettes.elements.Element;

public class CompassParser implements Parser {

    private static final String TYPE = "compass";

    @Override
    public Element parse(JSONObject object) {
        // r is read in degrees, so 90 becomes about 1.5708 radians; an absent style key passes
        // null rather than the usual 001.
        return new CompassElement(toInt(object.get("x")), toInt(object.get("y")), toInt(object.get("w")), toInt(object.get("h")),
                Math.toRadians(toFloat(object.get("r"))), (String) object.get("style"));
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
