/**
 * Resets the day screen first, then lazily builds the shared ListCanvas.
 */
final class DayScreenInitThread extends Thread
{
	DayScreenInitThread(MonthView monthView)
	{
	}

	public final void run()
	{
		MonthView.resetDayScreen();
		try
		{
			if (CalendarCanvas.dayCanvas == null)
			{
				CalendarCanvas.dayCanvas = new ListCanvas();
				CalendarCanvas.dayCanvas.setFullScreenMode(true);
			}
			CalendarCanvas.loadingDone = true;
			return;
		} catch (Exception exception)
		{
			return;
		}
	}
}
