/**
 * Background thread that runs the step animation of a {@link SplashCanvas}.
 */
final class StepAnimationThread extends Thread {

    /**
     * Reference to the owning splash screen canvas.
     */
    private final SplashCanvas owner;

    /**
     * Creates the thread for the given {@link SplashCanvas}.
     *
     * @param canvas The splash screen canvas whose animation is run.
     */
    StepAnimationThread(SplashCanvas canvas) {
        owner = canvas;
    }

    /**
     * Delegates to {@link SplashCanvas#runStepAnimation(SplashCanvas)}.
     */
    public final void run() {
        // The animation runs on this thread, not the UI thread, and run() ends when
        // runStepAnimation returns.
        SplashCanvas.runStepAnimation(owner);
    }
}
