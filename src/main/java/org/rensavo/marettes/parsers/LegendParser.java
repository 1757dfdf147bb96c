/*
 * Builds a LegendElement from a JSON item of type legend, taking its font from a nested font
 * object with name and size.
 */
package org.rensavo.marettes.parsers;

import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.LegendElement;

public class LegendParser implements Parser {

    private static final String TYPE = "legend";

    @Override
    public Element parse(JSONObject object) {
        // font must be present, as it is read without a check; an absent map key yields null.
        return new LegendElement(toInt(object.get("x")), toInt(object.get("y")), toInt(object.get("w")), toInt(object.get("h")),
                (String) object.get("title"), (String) object.get("map"),
                (String) ((JSONObject) object.get("font")).get("name"),
                toInt(((JSONObject) object.get("font")).get("size"))
        );
    }

    @Override
    public String getType() {
        return TYPE;
    }

}
