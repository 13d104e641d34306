/*
 * Callback that receives the Widget that was activated, called from Widget.fire.
 */
package unnamed;

public interface WidgetListener {
    void onWidgetAction(Widget w);
}
