/*
 * A tree node with a name, a text value, string attributes and ordered children.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class XmlNode {
    private String name;
    private XmlNode parent;
    private String value;
    private Hashtable attributes = new Hashtable();
    private Vector children = new Vector();

    public XmlNode(String name, XmlNode parent) {
        this.name = name;
        this.parent = parent;
        // Constructing a node with a parent appends it to that parent's children, so a tree is
        // built by construction alone.
        if (parent != null) {
            parent.children.addElement(this);
        }
    }

    public final String getName() {
        return name;
    }

    public final XmlNode getParent() {
        return parent;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getAttribute(String key) {
        // Null when the attribute is absent.
        return (String) attributes.get(key);
    }

    public final void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public final Vector getChildren() {
        return children;
    }

    public final XmlNode findChild(String childName) {
        // Returns the first child with that name in insertion order, or null.
        for (int i = 0; i < children.size(); i++) {
            XmlNode child = (XmlNode) children.elementAt(i);
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return null;
    }
}
