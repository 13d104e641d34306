/*
 * A labelled, numbered control that sends activation to its WidgetListener and can ask its
 * MenuNode panel to refresh its slots.
 */
package unnamed;

public class Widget {
    protected WidgetListener listener;
    protected MenuNode panel;
    private int widgetId;
    private String label;
    public Command item;


    /**
     * Fields stay null here, so fire does nothing and item is null.
     */
    public Widget() {
    }

    public Widget(WidgetListener listener, int id, String s) {
        this.listener = listener;
        item = new Command(0);
        // A null label stays null, and getLabel then passes null to LocaleManager.
        if (s != null && s != "") {
            label = s;
        }
        else {
            label = null;
        }
        widgetId = id;
    }
    public final void setPanel(MenuNode p) {
        panel = p;
    }
    public final String getLabel() {
        return LocaleManager.getString(label);
    }
    public final int getWidgetId() {
        return widgetId;
    }
    public void fire() {
        if (listener != null) {
            listener.onWidgetAction(this);
        }
    }
    public final void refreshPanel() {
        if (panel != null) {
            panel.refreshSlots();
        }
    }
    /**
     * Returns an array of length limit with item in slot 0 and null in every other slot; a limit
     * of 0 throws ArrayIndexOutOfBoundsException.
     */
    public Command[] createItems(int limit) {
        Command[] commands;
        (commands = new Command[limit])[0] = item;
        return commands;
    }
    public void onEvent(Command command) {
        // Only command ids 0 and 4 activate the widget; any other id is ignored.
        if (0 == command.getId() || 4 == command.getId()) {
            fire();
        }
    }
}
