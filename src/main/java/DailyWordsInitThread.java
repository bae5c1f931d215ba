/**
 * Builds the shared full-screen DailyWordsCanvas only if none exists yet, then sets
 * CalendarCanvas.loadingDone either way.
 */
final class DailyWordsInitThread extends Thread
{
	DailyWordsInitThread(MonthView monthView)
	{
	}

	public final void run()
	{
		if (CalendarCanvas.dailyWordsCanvas == null)
		{
			CalendarCanvas.dailyWordsCanvas = new DailyWordsCanvas();
			CalendarCanvas.dailyWordsCanvas.setFullScreenMode(true);
		}
		CalendarCanvas.loadingDone = true;
	}
}
