/*
 * Stand-in for the phone's JSR-75 to-do item (see PIM): string and date fields, each holding a
 * list of values; commit adds the item to the shared to-do list.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

public final class ToDo implements PIMItem {
    public static final int DUE = 103;
    public static final int NOTE = 104;
    public static final int SUMMARY = 107;

    private final Hashtable fields = new Hashtable();

    private Vector values(int field) {
        Vector list = (Vector) fields.get(new Integer(field));
        if (list == null) {
            list = new Vector();
            fields.put(new Integer(field), list);
        }
        return list;
    }

    public void addString(int field, int attributes, String value) {
        values(field).addElement(value);
    }

    public void addDate(int field, int attributes, long value) {
        values(field).addElement(new Long(value));
    }

    public int countValues(int field) {
        return values(field).size();
    }

    public String getString(int field, int index) {
        return (String) values(field).elementAt(index);
    }

    public long getDate(int field, int index) {
        return ((Long) values(field).elementAt(index)).longValue();
    }

    public void commit() throws PIMException {
        if (!ToDoList.STORE.contains(this)) {
            ToDoList.STORE.addElement(this);
        }
    }
}
