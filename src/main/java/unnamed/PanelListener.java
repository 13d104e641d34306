/*
 * Callback that receives the MenuNode panel whose contents changed.
 */
package unnamed;

public interface PanelListener {
    void onPanelChanged(MenuNode panel);
}
