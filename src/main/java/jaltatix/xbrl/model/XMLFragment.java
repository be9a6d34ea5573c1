/*
 * Holds an element tree for a typed dimension value: a name, attributes, and either trimmed text
 * or child fragments, each of which is itself a fragment.
 */
package jaltatix.xbrl.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Et XML-element med attributter og enten en tekstværdi eller børneelementer. Children er null,
 * når elementet ikke har børneelementer.
 */
public class XMLFragment {

    private QName name;
    /**
     * Starts as an empty map, so getAttributes never returns null unless setAttributes passes
     * null.
     */
    private Map<QName, String> attributes = new HashMap<QName, String>();
    private String value;
    private List<XMLFragment> children;

    /**
     * True both for null and for an empty children list, so callers need not tell the two apart.
     */
    public boolean hasSimpleContent() {
        return children == null || children.isEmpty();
    }

    public QName getName() {
        return name;
    }

    public void setName(QName name) {
        this.name = name;
    }

    public Map<QName, String> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<QName, String> attributes) {
        this.attributes = attributes;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<XMLFragment> getChildren() {
        return children;
    }

    public void setChildren(List<XMLFragment> children) {
        this.children = children;
    }
}
