/*
 * Menu model that keeps its own copy of a string list and a selected index. Next and previous
 * commands move the index within the list's bounds; every other command goes to the base Model.
 */
package unnamed;

public final class ListMenu extends Model
{
    private String[] items;
    private int selected;
    private int count;

    public ListMenu(WidgetListener listener, int id, String label)
    {
        super(listener, id, label);
        selected = 0;
        count = 0;
        items = null;
    }

    public final void setItems(String[] v)
    {
        // Copies the entries, so later changes to the caller's array do not show here; a null
        // array throws NullPointerException.
        count = v.length;
        items = new String[count];
        for (int i = 0; i<count; i++)
        {
            items[i] = v[i];
        }
    }
    public final void setSelected(int selection)
    {
        // Out-of-range indices are ignored, leaving the old selection.
        if ((selection<0) || (selection>=count))
            return;

        selected = selection;
    }
    public final void onEvent(Command command)
    {
        // Ids 7 and 6 are CMD_SWITCH_PREV and CMD_SWITCH_NEXT in Command. Movement stops at either
        // end without wrapping, and the panel refreshes only when the index changed.
        switch (command.getId())
        {
            case 7: // switch to the previous item
            {
                // Move up in the list by one position.
                if (selected>0)
                {
                    --selected;
                    refreshPanel();
                }
                return;
            }
            case 6: // switch to the next item
            {
                if (selected<count-1)
                {
                    ++selected;
                    refreshPanel();
                }
                return;
            }
            default:
            {
                super.onEvent(command);
                return;
            }
        }
    }
}
