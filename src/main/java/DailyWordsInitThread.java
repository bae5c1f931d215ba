/**
 * Creates the shared full-screen DailyWordsCanvas only once, then signals that loading is done.
 */
final class DailyWordsInitThread extends Thread
{
	DailyWordsInitThread(CalendarScreen2 calendarscreen2)
	{
	}

	public final void run()
	{
		if (CalendarCanvas.newsCanvas == null)
		{
			CalendarCanvas.newsCanvas = new DailyWordsCanvas();
			CalendarCanvas.newsCanvas.setFullScreenMode(true);
		}
		// Set even when the canvas already existed.
		CalendarCanvas.loadingDone = true;
	}
}
