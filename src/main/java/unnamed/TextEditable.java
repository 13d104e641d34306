package unnamed;

/**
 * Field contract used by multi-tap entry.
 */
public interface TextEditable {

	/**
	 * Adds one character to the end.
	 */
	public void append(char letter);

	/**
	 * Replaces the final character instead of adding one.
	 */
	public void replaceLast(char letter);

	/**
	 * Returns the current string value of this text field.
	 */
	public String getText();

	/**
	 * Returns the maximum length allowed in this text field.
	 */
	public int getMaxLength();

	/**
	 * Returns <code>true</code> if the user is currently editing this text, or
	 * <code>false</code> if the user is not editing this text.
	 */
	public boolean isEditing();

	/**
	 * Returns the multi-tap input mode: 0 all, 1 letters, 2 numbers, 3 none, 4 custom.
	 * 
	 * @return the current input mode
	 */
	public int getInputMode();

	/**
	 * Sets the multi-tap input mode.
	 * 
	 * @param inputMode
	 *            the mode to use from the next key on
	 */
	public void setInputMode(int inputMode);

	/**
	 * Returns true if this text field is read-only, false if it is editable.
	 */
	public boolean isReadOnly();

}
