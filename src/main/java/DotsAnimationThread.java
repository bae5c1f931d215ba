/**
 * Background thread that runs the dots animation of a {@link SplashCanvas}.
 */
final class DotsAnimationThread extends Thread {

    /**
     * Reference to the owning splash screen canvas.
     */
    private final SplashCanvas owner;

    /**
     * Creates the thread for the given {@link SplashCanvas}.
     *
     * @param canvas The splash screen canvas whose loading-text dots are being
     * cycled.
     */
    DotsAnimationThread(SplashCanvas canvas) {
        owner = canvas;
    }

    /**
     * Delegates to {@link SplashCanvas#runDotsAnimation(SplashCanvas)}.
     */
    public final void run() {
        // The owner is passed to a static method, so this thread drives only the canvas it was
        // built with.
        SplashCanvas.runDotsAnimation(owner);
    }
}
