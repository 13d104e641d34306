/*
 * A Widget that holds a MenuNode and, when fired, links that node and the inherited panel to each
 * other.
 */
package unnamed;

public class Model extends Widget {

	private MenuNode model;

	public Model() {
	}

	public Model(WidgetListener l, int id, String label) {
		super(l, id, label);
	}

	public final MenuNode getModel() {
		return model;
	}

	public final void setModel(MenuNode model) {
		this.model = model;
		// A null model fails here with a NullPointerException.
		this.model.refreshSlots();
	}

	public final void fire() {
		super.fire();
		// After the base fire, the model points forward to the panel and the panel points back to
		// the model.
		if (panel != null && model != null) {
			model.setNext(panel);
			panel.setParent(model);
		}
	}

}
