/**
 * Runs the owner canvas's word layout, setting running first and clearing layoutFits,
 * layoutComplete and running afterwards.
 */
final class WordsLayoutThread extends Thread {
	private final DailyWordsCanvas owner;

	WordsLayoutThread(DailyWordsCanvas c) {
		this.owner = c;
	}

	public final void run() {
		owner.running = true;
		owner.layoutWords();
		DailyWordsCanvas.layoutFits = false;
		owner.layoutComplete = false;
		owner.running = false;
	}
}
