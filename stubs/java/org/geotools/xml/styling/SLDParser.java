/*
 * Stand-in for GeoTools' gt-xml module (org.geotools.xml.styling), which Maven Central does not serve.
 * Reads the plain part of SLD 1.0 that this project uses: user styles, feature type styles, rules
 * with their names, and point, line and polygon symbolizers with fills, strokes and marks. No filters,
 * text symbolizers or external graphics.
 */
package org.geotools.xml.styling;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Fill;
import org.geotools.styling.Graphic;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.Mark;
import org.geotools.styling.PointSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.opengis.filter.FilterFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Builds Style objects by walking the UserStyle, FeatureTypeStyle and Rule elements of a DOM tree
 * and filling them through the style factory.
 */
public class SLDParser {
    private final StyleFactory styleFactory;
    private final FilterFactory filterFactory = CommonFactoryFinder.getFilterFactory();
    private final InputStream input;

    public SLDParser(StyleFactory styleFactory, InputStream input) {
        this.styleFactory = styleFactory;
        this.input = input;
    }

    /**
     * One Style per UserStyle of the document.
     */
    public Style[] readXML() {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(input).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Unable to read the SLD document", e);
        }
        List<Style> styles = new ArrayList<>();
        NodeList userStyles = root.getElementsByTagNameNS("*", "UserStyle");
        for (int i = 0; i < userStyles.getLength(); i++) {
            Node userStyle = userStyles.item(i);
            // Style and feature type style names are not read, unlike GeoTools.
            Style style = styleFactory.createStyle();
            for (Element ftsNode : children(userStyle, "FeatureTypeStyle")) {
                FeatureTypeStyle fts = styleFactory.createFeatureTypeStyle();
                for (Element ruleNode : children(ftsNode, "Rule")) {
                    fts.rules().add(rule(ruleNode));
                }
                style.featureTypeStyles().add(fts);
            }
            styles.add(style);
        }
        return styles.toArray(new Style[0]);
    }

    private Rule rule(Element node) {
        Rule rule = styleFactory.createRule();
        // Only the rule name is read, whereas GeoTools also reads titles and the Min and
        // MaxScaleDenominator limits.
        for (Element name : children(node, "Name")) {
            rule.setName(name.getTextContent().trim());
        }
        // Symbolizers are added grouped by kind, polygons then lines then points, not in the
        // document order that GeoTools keeps.
        for (Element sym : children(node, "PolygonSymbolizer")) {
            PolygonSymbolizer polygon = styleFactory.createPolygonSymbolizer();
            polygon.setFill(fill(sym));
            polygon.setStroke(stroke(sym));
            rule.symbolizers().add(polygon);
        }
        for (Element sym : children(node, "LineSymbolizer")) {
            LineSymbolizer line = styleFactory.createLineSymbolizer();
            line.setStroke(stroke(sym));
            rule.symbolizers().add(line);
        }
        for (Element sym : children(node, "PointSymbolizer")) {
            PointSymbolizer point = styleFactory.createPointSymbolizer();
            for (Element graphicNode : children(sym, "Graphic")) {
                Graphic graphic = styleFactory.createDefaultGraphic();
                graphic.graphicalSymbols().clear();
                for (Element markNode : children(graphicNode, "Mark")) {
                    Mark mark = styleFactory.createMark();
                    for (Element wkn : children(markNode, "WellKnownName")) {
                        mark.setWellKnownName(filterFactory.literal(wkn.getTextContent().trim()));
                    }
                    mark.setFill(fill(markNode));
                    mark.setStroke(stroke(markNode));
                    graphic.graphicalSymbols().add(mark);
                }
                for (Element size : children(graphicNode, "Size")) {
                    graphic.setSize(filterFactory.literal(size.getTextContent().trim()));
                }
                point.setGraphic(graphic);
            }
            rule.symbolizers().add(point);
        }
        return rule;
    }

    /**
     * The Fill child of node, null when it has none.
     */
    private Fill fill(Element node) {
        for (Element fill : children(node, "Fill")) {
            Map<String, String> params = parameters(fill);
            return styleFactory.createFill(filterFactory.literal(params.getOrDefault("fill", "#808080")),
                    filterFactory.literal(params.getOrDefault("fill-opacity", "1")));
        }
        return null;
    }

    /**
     * The Stroke child of node, null when it has none.
     */
    private Stroke stroke(Element node) {
        for (Element stroke : children(node, "Stroke")) {
            Map<String, String> params = parameters(stroke);
            return styleFactory.createStroke(filterFactory.literal(params.getOrDefault("stroke", "#000000")),
                    filterFactory.literal(params.getOrDefault("stroke-width", "1")),
                    filterFactory.literal(params.getOrDefault("stroke-opacity", "1")));
        }
        return null;
    }

    /**
     * The CssParameter and SvgParameter values of node, by name.
     */
    private Map<String, String> parameters(Element node) {
        Map<String, String> params = new HashMap<>();
        List<Element> nodes = children(node, "CssParameter");
        nodes.addAll(children(node, "SvgParameter"));
        for (Element param : nodes) {
            // Each parameter's trimmed text becomes a literal, so ogc:PropertyName or other
            // expressions inside it are not evaluated as GeoTools does.
            params.put(param.getAttribute("name"), param.getTextContent().trim());
        }
        return params;
    }

    private static List<Element> children(Node node, String localName) {
        List<Element> found = new ArrayList<>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && localName.equals(child.getLocalName())) {
                found.add((Element) child);
            }
        }
        return found;
    }

}
