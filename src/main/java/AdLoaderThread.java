/**
 * Runs one ad download off the caller's thread: tags the AdRequest with request type 1, or 2 when
 * qOnly, then downloads; any exception sets status 1 and calls notifyAdLoaded so the thread
 * blocked in AdCanvas.requestAd wakes.
 */
final class AdLoaderThread extends Thread {
	private final AdRequest loader;
	private final boolean qOnly;

	AdLoaderThread(final AdRequest loader, final boolean qOnly) {
		this.loader = loader;
		this.qOnly = qOnly;
	}

	public final void run() {
		try {
			if (!qOnly) {
				AdRequest.setRequestType(loader, 1);
			} else {
				AdRequest.setRequestType(loader, 2);
			}

			AdRequest.downloadAd(loader, qOnly);

		}

		catch (Exception e) {
			e.printStackTrace();
			AdRequest.setStatus(loader, 1);

			AdCanvas.getInstance();
			AdCanvas.notifyAdLoaded();
		}

	}

}
