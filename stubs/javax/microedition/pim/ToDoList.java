/*
 * Stand-in for the phone's JSR-75 to-do list (see PIM). The items are shared by every open list
 * and kept in memory for the run; a closed list refuses further calls.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public final class ToDoList {
    static final Vector STORE = new Vector();

    private boolean open = true;

    private void checkOpen() throws PIMException {
        if (!open) {
            throw new PIMException("list is closed");
        }
    }

    public ToDo createToDo() {
        return new ToDo();
    }

    public boolean isSupportedField(int field) {
        return field == ToDo.SUMMARY || field == ToDo.NOTE || field == ToDo.DUE;
    }

    public Enumeration items() throws PIMException {
        checkOpen();
        Vector copy = new Vector();
        for (int i = 0; i < STORE.size(); i++) {
            copy.addElement(STORE.elementAt(i));
        }
        return copy.elements();
    }

    public void removeToDo(ToDo item) throws PIMException {
        checkOpen();
        if (!STORE.removeElement(item)) {
            throw new PIMException("item is not in the list");
        }
    }

    public void close() throws PIMException {
        checkOpen();
        open = false;
    }
}
