/**
 * Builds the shared full-screen KuralCanvas and hides the menu only if no canvas exists yet, then
 * sets loadingDone either way.
 */
final class KuralInitThread extends Thread
{
	KuralInitThread(MonthView monthView)
	{
		
	}

	public final void run()
	{
		if (CalendarCanvas.kuralCanvas == null)
		{
			CalendarCanvas.kuralCanvas = new KuralCanvas();
			CalendarCanvas.kuralCanvas.setFullScreenMode(true);
			CalendarCanvas.menuVisible = false;
		}
		CalendarCanvas.loadingDone = true;
	}
}
