/**
 * Creates the shared full-screen DailyWordsCanvas only once, then signals that loading is done.
 */
final class FullScreenInitThread extends Thread
{
	FullScreenInitThread(CalendarScreen2 calendarscreen2)
	{
	}

	public final void run()
	{
		if (MainMidlet.newsCanvas == null)
		{
			MainMidlet.newsCanvas = new DailyWordsCanvas();
			MainMidlet.newsCanvas.setFullScreenMode(true);
		}
		// Set even when the canvas already existed.
		MainMidlet.loadingDone = true;
	}
}
