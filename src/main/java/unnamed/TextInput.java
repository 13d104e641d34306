package unnamed;

/**
 * Single-line text model. Its softkeys are OK when idle and Clear while editing.
 */
public final class TextInput extends Model implements TextEditable {

	private String text = null;
	private String unusedText = null;
	private boolean readOnlyFlag = false;
	private int inputMode = 1;
	private int maxLength = 12;
	private Command softKeyOk = new Command(3);

	private Command softKeyClear;

	public TextInput() {
		new Command(4);
		new Command(5);
		this.softKeyClear = new Command(8);

		new MultiTapInput(this);
	}

	/**
	 * Text starts empty here, which append, replaceLast and clear rely on. The no-argument
	 * constructor leaves it null.
	 */
	public TextInput(WidgetListener view, int name, String value) {
		super(view, name, value);
		new Command(4);
		new Command(5);
		this.softKeyClear = new Command(8);

		this.text = "";
		new MultiTapInput(this);
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		// Truncates to maxLength. With 12, a 15-character string keeps its first 12.
		if (text.length() > maxLength) {
			this.text = text.substring(0, maxLength);
		} else {
			this.text = text;
		}
	}

	public final void append(char keyChar) {
		// Skips setText, so no maxLength truncation happens here.
		this.text = new StringBuffer(getText()).append(keyChar).toString();
	}

	public final void replaceLast(char keyChar) {
		// Empty text has nothing to replace, so this is a no-op.
		if (getText().length() == 0) {
			return;
		}
		StringBuffer fixedText = new StringBuffer(getText());
		fixedText.deleteCharAt(fixedText.length() - 1);
		fixedText.append(keyChar);
		this.text = fixedText.toString();
		// Going through setText applies the maxLength truncation.
		setText(fixedText.toString());
	}

	public final int getInputMode() {
		return inputMode;
	}

	public final void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/** Whether the field is currently being edited. */
	private boolean editing = false;

	public final boolean isEditing() {
		return editing;
	}

	public final void setEditing(boolean inEdit) {
		// An unchanged state returns early and skips the panel refresh.
		if (inEdit == editing) {
			return;
		}
		editing = inEdit;
		refreshPanel();
	}

	/**
	 * Returns the softkey commands for the current mode.
	 */
	public final Command[] createItems(final int displayable) {
		// displayable must be at least 3, since slots 1 and 2 are used. Other slots stay null.
		Command[] it = new Command[displayable];

		if (!editing) {
			it[2] = softKeyOk;
		} else {
			it[1] = softKeyClear;
		}

		return it;
	}

	/**
	 * Handles commands specific to the Text input.
	 */
	public final void onEvent(final Command cmd) {
		switch (cmd.getId()) {
		case 8: // clear: deletes the last character while editing
			if (editing && getText().length() != 0) {
				StringBuffer fixedText = new StringBuffer(getText());
				fixedText.deleteCharAt(fixedText.length() - 1);
				setText(fixedText.toString());
			}
			// tricky: break through to super class

		default:
			// just forward all to parent

		}

		// Every command, including clear, reaches super.onEvent.
		super.onEvent(cmd);
	}

	/**
	 * Returns true if this text field is read-only, false if it is editable.
	 */
	public final boolean isReadOnly() {
		return false;
	}

	/**
	 * Returns the string representation.
	 */
	public final String toString() {
		return (this.getClass().getName() + "[" + "prevValue=" + unusedText + ",value=" + text
				+ ",inEdit=" + editing + "]");
	}
}
