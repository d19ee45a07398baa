// Stands in for the platform's JDomUtils: builds and writes JDOM trees.
package kd.ebg.egf.common.utils.xml;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {
    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        Element child = addChild(parent, name);
        if (text != null) {
            child.setText(text);
        }
        return child;
    }

    public static String root2String(Element root, String charset) {
        Document document = root.getDocument() == null ? new Document(root) : root.getDocument();
        return new XMLOutputter(Format.getPrettyFormat().setEncoding(charset)).outputString(document);
    }
}
