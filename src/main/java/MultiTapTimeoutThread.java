/**
 * Background thread that runs the multi-tap timeout of a
 * {@link ToDoCanvas}.
 */
final class MultiTapTimeoutThread extends Thread {

    /**
     * Reference to the owning keyboard listener.
     */
    private final ToDoCanvas owner;

    /**
     * Creates the thread for the given listener.
     *
     * @param listener The listener owning this timer.
     */
    MultiTapTimeoutThread(ToDoCanvas listener) {
        owner = listener;
    }

    /**
     * Delegates to {@link ToDoCanvas#onMultiTapTimeout()}.
     */
    public final void run() {
        // Runs the timeout callback once on this thread, so the listener is called off the UI
        // thread.
        owner.onMultiTapTimeout();
    }
}
