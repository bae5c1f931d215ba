/**
 * Opens the settings screen first, then lazily builds the shared ListCanvas.
 */
final class DayScreenInitThread extends Thread
{
	DayScreenInitThread(CalendarScreen2 calendarscreen2)
	{
	}

	public final void run()
	{
		CalendarScreen2.resetDayScreen();
		try
		{
			if (CalendarCanvas.tamilEventCanvas == null)
			{
				CalendarCanvas.tamilEventCanvas = new ListCanvas();
				CalendarCanvas.tamilEventCanvas.setFullScreenMode(true);
			}
			CalendarCanvas.loadingDone = true;
			return;
		} catch (Exception exception)
		{
			return;
		}
	}
}
