/*
 * Stand-in for the phone's JSR-75 PIM package, which MicroEmulator does not ship: only the
 * members TamilCal calls. Every open of the to-do list sees the same items, kept in memory for
 * the run of the emulator.
 */
package javax.microedition.pim;

public final class PIM {
    public static final int TODO_LIST = 3;
    public static final int READ_WRITE = 3;

    private static final PIM INSTANCE = new PIM();

    private PIM() {
    }

    public static PIM getInstance() {
        return INSTANCE;
    }

    public ToDoList openPIMList(int listType, int mode) throws PIMException {
        return new ToDoList();
    }
}
