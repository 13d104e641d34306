package unnamed;

public interface TextEditable {

	public void append2(char letter);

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
	 * Returns the text editor's current cursor offset.
	 * 
	 * @return the cursor's current offset into the text editor
	 */
	public int getCursor();

	/**
	 * Sets the text editor's cursor position to the desired offset.
	 * 
	 * @param cursorOffset
	 *            offset which the cursor should be at
	 */
	public void setCursor(int cursorOffset);

	/**
	 * Returns true if this text field is read-only, false if it is editable.
	 */
	public boolean isReadOnly();

}
