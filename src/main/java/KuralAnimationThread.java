/**
 * Runs the owner canvas's word animation and then its description animation, setting isActive
 * first and clearing the running flags afterwards.
 */
final class KuralAnimationThread extends Thread {
	private final KuralCanvas owner;

	KuralAnimationThread(KuralCanvas c) {
		this.owner = c;
	}

	public final void run() {
		owner.isActive = true;
		owner.animateWords();
		owner.animateDescription();
		KuralCanvas.isRunning = false;
		owner.animating = false;
		owner.isActive = false;
	}
}
