/**
 * Background thread that runs {@link CalendarCanvas#runProgressAnimation(String)}
 * with a given label.
 */
final class ProgressAnimationThread extends Thread {

    /** Reference to the owning {@link CalendarCanvas} whose animation runs. */
    private final CalendarCanvas owner;

    /**
     * The label passed to the animation method.
     */
    private final String label;

    /**
     * Creates a new animation thread.
     *
     * @param calendarCanvas The {@link CalendarCanvas} instance to run on.
     * @param label          The label passed to the animation method.
     */
    ProgressAnimationThread(CalendarCanvas calendarCanvas, String label) {
        owner = calendarCanvas;
        // The label is stored as given and passed unchanged to the animation.
        this.label = label;
    }

    /**
     * Delegates to {@link CalendarCanvas#runProgressAnimation(String)}.
     */
    public final void run() {
        // The animation runs on this thread instead of the UI thread, and run() returns when the
        // animation method does.
        owner.runProgressAnimation(label);
    }
}
