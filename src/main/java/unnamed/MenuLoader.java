package unnamed;

import java.util.Vector;

/**
 * Builds a menu from its node of the menu document: each item is a Widget,
 * an item with a "menu" attribute a Model holding that sub-menu.
 */
public final class MenuLoader {

    public static MenuNode load(XmlNode menu, WidgetListener widgetListener, PanelListener panelListener) {
        MenuNode node = new MenuNode(panelListener);
        node.setId(menu.getAttribute("menu"));
        Vector children = menu.getChildren();
        for (int i = 0; i < children.size(); i++) {
            XmlNode child = (XmlNode) children.elementAt(i);
            int id = Integer.parseInt(child.getAttribute("id"));
            if (child.getAttribute("menu") == null) {
                node.addItem(new Widget(widgetListener, id, child.getAttribute("label")));
            } else {
                Model model = new Model(widgetListener, id, child.getAttribute("label"));
                node.addItem(model);
                model.setModel(load(child, widgetListener, panelListener));
            }
        }
        return node;
    }
}
