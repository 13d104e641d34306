/*
 * Pairs a numeric command id with a name taken from NAMES by the id constructor. setName can later
 * replace that name, while the id stays as constructed.
 */
package unnamed;

public final class Command
{
    private String name;
    private int id;

    private static String[] NAMES = new String[] { "CMD_SELECT",
                                                    "CMD_BACK",
                                                    "CMD_EXIT",
                                                    "CMD_EDIT_START",
                                                    "CMD_EDIT_SAVE",
                                                    "CMD_EDIT_CANCEL",
                                                    "CMD_SWITCH_NEXT",
                                                    "CMD_SWITCH_PREV",
                                                    "CMD_EDIT_CLEAR"};

    /**
     * Leaves id at 0 and name null until setName is called.
     */
    public Command() { }

    public Command(int id)
    {
        this.id = id;
        // An id outside 0..8 throws ArrayIndexOutOfBoundsException here.
        this.name = NAMES[id];
    }

    public int getId()
    {
        return ( id );
    }

    public String getName()
    {
        return ( name );
    }

    public void setName(String n)
    {
        this.name = n;
    }

    public String toString()
    {
        // Gives the runtime class name with the command name, e.g. unnamed.Command(CMD_BACK) for
        // id 1.
        return ( this.getClass().getName() + "(" + name + ")" );
    }
}
