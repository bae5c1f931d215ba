/**
 * Opens the settings screen first, then lazily builds the shared ListCanvas.
 */
final class SafeInitThread extends Thread
{
	SafeInitThread(CalendarScreen2 calendarscreen2)
	{
	}

	public final void run()
	{
		CalendarScreen2.openSettingsScreen();
		try
		{
			if (MainMidlet.tamilEventCanvas == null)
			{
				MainMidlet.tamilEventCanvas = new ListCanvas();
				MainMidlet.tamilEventCanvas.setFullScreenMode(true);
			}
			MainMidlet.loadingDone = true;
			return;
		} catch (Exception exception)
		{
			return;
		}
	}
}
