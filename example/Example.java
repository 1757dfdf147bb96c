import org.rensavo.marettes.ImageExporter;
import org.rensavo.marettes.MapDocument;
import org.rensavo.marettes.parsers.MapDocumentParser;

/**
 * Renders a map description to an image: java example/Example.java example/map.json target/map.png
 */
public class Example {
    public static void main(String[] args) {
        MapDocument doc = MapDocumentParser.parse(args[0]);
        System.out.println(ImageExporter.export(doc, args[1]));
    }
}
