/*
 * Builds a TextElement from a JSON item of type text, turning the nested font object into a name,
 * size and AWT style flags, and applying optional alignments.
 */
package org.rensavo.marettes.parsers;

import java.awt.Font;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.rensavo.marettes.elements.Element;
import org.rensavo.marettes.elements.TextElement;
import org.rensavo.marettes.utils.Alignment;

public class TextParser implements Parser {

    @Override
    public Element parse(JSONObject object) {
        String name = (String) ((JSONObject) object.get("font")).get("name");
        int size = ((Long) ((JSONObject) object.get("font")).get("size")).intValue();
        JSONArray styleArr = (JSONArray) ((JSONObject) object.get("font")).get("style");
        // Each bold entry adds Font.BOLD and each italic entry adds Font.ITALIC to PLAIN, so bold
        // with italic gives 3; other words or no style array leave 0.
        int style = Font.PLAIN;
        if (styleArr != null) {
            for (Object o : styleArr) {
                String e = (String) o;
                if (e.equalsIgnoreCase("bold"))
                    style += Font.BOLD;
                if (e.equalsIgnoreCase("italic"))
                    style += Font.ITALIC;
            }
        }
        TextElement text = new TextElement(toInt(object.get("x")), toInt(object.get("y")), toInt(object.get("w")), toInt(object.get("h")), (String) object.get("text"), name, size, style);
        // Alignment names are upper-cased before valueOf, so an unknown name throws; an absent key
        // leaves that alignment null.
        if (object.containsKey("valign"))
            text.setVAlign(Alignment.valueOf(((String) object.get("valign")).toUpperCase()));
        if (object.containsKey("halign"))
            text.setHAlign(Alignment.valueOf(((String) object.get("halign")).toUpperCase()));
        return text;
    }

    @Override
    public String getType() {
        return "text";
    }
}
