/*
 * Stand-in for the phone's JSR-75 to-do list (see PIM). The items are shared by every open list
 * and kept in memory for the run.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public final class ToDoList {
    static final Vector STORE = new Vector();

    public ToDo createToDo() {
        return new ToDo();
    }

    public boolean isSupportedField(int field) {
        return field == ToDo.SUMMARY || field == ToDo.NOTE || field == ToDo.DUE;
    }

    public Enumeration items() throws PIMException {
        Vector copy = new Vector();
        for (int i = 0; i < STORE.size(); i++) {
            copy.addElement(STORE.elementAt(i));
        }
        return copy.elements();
    }

    public void removeToDo(ToDo item) throws PIMException {
        STORE.removeElement(item);
    }

    public void close() throws PIMException {
    }
}
