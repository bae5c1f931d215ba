/**
 * Background thread that runs the multi-tap timeout of a
 * {@link KeyboardListener}.
 */
final class MultiTapTimeoutThread extends Thread {

    /**
     * Reference to the owning keyboard listener.
     */
    private final KeyboardListener owner;

    /**
     * Creates the thread for the given listener.
     *
     * @param listener The listener owning this timer.
     */
    MultiTapTimeoutThread(KeyboardListener listener) {
        owner = listener;
    }

    /**
     * Delegates to {@link KeyboardListener#onMultiTapTimeout()}.
     */
    public final void run() {
        // Runs the timeout callback once on this thread, so the listener is called off the UI
        // thread.
        owner.onMultiTapTimeout();
    }
}
