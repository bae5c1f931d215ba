/**
 * Background thread that runs the animation of a
 * {@link RamaChakkaramCanvas} off the UI thread.
 */
final class RamaAnimationThread extends Thread {

    /**
     * Creates a new animation thread bound to the given canvas.
     *
     * @param canvas The canvas whose {@code runAnimation()} method is run.
     */
    RamaAnimationThread(RamaChakkaramCanvas canvas) {
        // The field is declared below but is final, so this is its one and only assignment.
        owner = canvas;
    }
    /**
     * Reference to the owning canvas; its animation method is invoked from
     * {@link #run()}.
     */
    private final RamaChakkaramCanvas owner;

    /**
     * Invokes {@link RamaChakkaramCanvas#runAnimation()} on the owner canvas.
     */
    public final void run() {
        owner.runAnimation();
    }
}
