/*
 * Menu panel holding Widget children and one selected index. Selection changes switch TextInput
 * editing on or off and rebuild the soft-key commands. Those commands live in a static array
 * shared by every node. Navigation through moveNext and movePrevious acts on the root reached
 * through parent links. next names the panel to return to: while it is set, slot 1 gets a command
 * with id 1, and firing it calls deactivate. deactivate then hands control back and notifies the
 * PanelListener.
 */
package unnamed;

import java.util.Vector;

public final class MenuNode {
	/* the soft key commands */
	private static Command[] slots = new Command[3];
	private static int slotCount = 3;
	private String caption;
	private String id;
	private Vector children = new Vector();
	private PanelListener listener;
	private MenuNode parent = null;
	private MenuNode next = null;
	private int selectedIndex = -1;
	private int lastIndex = -1;
	private boolean wrap = false;

	public MenuNode(PanelListener listener) {
		this.listener = listener;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	/*
	 * Finds the item with the id, in the sub-menus too
	 */
	public final Widget findItem(int id) {
		// Depth-first search: a child that is a Model with a non-null model has its own tree
		// searched before later siblings, and the first match wins.
		Widget found = null;
		for (int i = 0; i < children.size(); i++) {
			Widget item = getItem(i);
			if (id == item.getWidgetId()) {
				found = item;
				break;
			} else {
				if (item instanceof Model) {
					Model model = (Model) item;
					if (model.getModel() != null) {
						found = model.getModel().findItem(id);
					}
					if (found != null) {
						break;
					}
				}
			}
		}
		return found;
	}

	public final void enableWrap(boolean enabled) {
		this.wrap = enabled;
	}

	public final void addItem(Widget widget) {
		children.addElement(widget);
		widget.setPanel(this);
	}

	/**
	 * Setting next refreshes the slots immediately, so the back command appears or disappears at
	 * once.
	 */
	public final void setNext(MenuNode next) {
		this.next = next;
		refreshSlots();
	}

	public final MenuNode getNext() {
		return next;
	}

	public final int getCount() {
		return children.size();
	}

	public final Widget getItem(int index) {
		if (index >= 0 && index < children.size()) {
			return (Widget) children.elementAt(index);
		}
		throw new IllegalArgumentException("index(" + index
				+ ") should be greater than or equal to 0 and less than number of items");
	}

	private Widget getSelectedItem() {
		if (selectedIndex >= 0 && selectedIndex < children.size()) {
			return getItem(selectedIndex);
		} else {
			return null;
		}
	}

	public final void select(int index) {
		// Selecting makes this node a root, so later moveNext/movePrevious calls act on it.
		parent = null;
		updateSelection(index);
		refreshSlots();
	}

	private void updateSelection(int i) {
		// Out-of-range indices, including the -1 starting value, fall back to item 0.
		if (i < 0 || i >= children.size()) {
			i = 0;
		}
		// Editing is turned off on the previously selected TextInput before being turned on for
		// the new one, so at most one TextInput in this node is left editing.
		lastIndex = selectedIndex;
		Widget item = (lastIndex >= 0 && lastIndex < children
				.size()) ? getItem(lastIndex) : null;
		if (item instanceof TextInput) {
			((TextInput) item).setEditing(false);
		}
		selectedIndex = i;
		item = getSelectedItem();
		if (item instanceof TextInput) {
			((TextInput) item).setEditing(true);
		}
	}

	private void moveSelection(int j) {
		int i = selectedIndex + j;
		// With 3 children and selection 2, a step of +1 gives 3; with wrap on this becomes 0, with
		// wrap off the method returns without refreshing slots.
		if (i >= 0 && i < children.size()) {
			updateSelection(i);
		} else if (wrap) {
			if (i == -1) {
				updateSelection(children.size() - 1);
			}
			if (i == children.size()) {
				updateSelection(0);
			}
		} else {
			return;
		}
		refreshSlots();
	}

	public final void moveNext() {
		MenuNode Root = this;
		while (Root.parent != null) {
			Root = Root.parent;
		}
		Root.moveSelection(1);
	}

	public final void movePrevious() {
		MenuNode Root = this;
		while (Root.parent != null) {
			Root = Root.parent;
		}
		Root.moveSelection(-1);
	}

	public final MenuNode getRoot() {
		MenuNode Root = this;
		while (Root.parent != null) {
			Root = Root.parent;
		}
		return Root;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * A non-null parent is announced to the listener and then reselected at its previous index, or
	 * 0. Because select clears the parent's own parent link, the parent becomes the root.
	 */
	public final void setParent(MenuNode parent) {
		this.parent = parent;
		if (parent != null) {
			listener.onPanelChanged(parent);
			int j = 0;
			if (parent.selectedIndex > 0 && parent.selectedIndex < parent.children
					.size()) {
				j = parent.selectedIndex;
			}
			parent.select(j);
		} else {
			refreshSlots();
			return;

		}
	}

	public final void deactivate() {
		// Back in a nested node climbs to the top first, then tells the listener about the top
		// node's next panel.
		if (parent != null) {
			parent.deactivate();
			if (listener != null) {
				listener.onPanelChanged(parent.next);
			}
		} else {
			// At the top, control passes to next: it becomes a root and keeps its earlier
			// selection, or 0 if that is out of range.
			if (next != null) {
				next.setParent(null);
				next
						.select((next.selectedIndex > 0 && next.selectedIndex < next.children
								.size()) ? next.selectedIndex : 0);
				if (listener != null) {
					listener.onPanelChanged(next);
				}
			}
		}
	}

	// runs the command of a soft key slot
	public final void fire(int slot) {
		Command command = slots[slot];
		if (command != null) {
			// Id 1 is the back command placed by refreshSlots; any other command goes to the
			// selected widget.
			if (command.getId() == 1) {
				deactivate();
			} else {
				getSelectedItem().onEvent(command);
			}
		}
	}

	final void refreshSlots() {
		Command items[] = null;
		// The selected widget supplies up to slotCount commands; with no selection all slots start
		// empty.
		if (selectedIndex >= 0 && children.size() > 0) {
			Widget selectedItem = getSelectedItem();
			items = selectedItem.createItems(slotCount);
		}
		if (items == null) {
			items = new Command[slotCount];
		}
		if (next != null && items[1] == null) {
			items[1] = new Command(1); // back
		}
		for (int i = 0; i < slotCount; i++) {
			// A slot is replaced when exactly one of old and new is null, or when the old name is
			// non-null and differs. Otherwise the old Command object is kept, e.g. "OK" replacing
			// "OK".
			if (slots[i] != null || items[i] != null) {
				boolean flag = (slots[i] == null && items[i] != null)
						|| (slots[i] != null && items[i] == null);
				if (flag) {
					slots[i] = items[i];
					continue;
				}
				boolean flag1 = (slots[i].getName() != null && !slots[i]
						.getName().equals(items[i].getName()));
				if (flag1) {
					slots[i] = items[i];
				}
			}
		}
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final String toString() {
		return getClass().getName() + "[caption=" + caption + ", id=" + id
				+ ", items=" + children.size() + "]";
	}
}
