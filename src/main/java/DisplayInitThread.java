/**
 * Creates the shared full-screen KuralCanvas only once; every later run just signals that loading
 * is done.
 */
final class DisplayInitThread extends Thread
{
	DisplayInitThread(CalendarScreen2 calendarscreen2)
	{
		
	}

	public final void run()
	{
		if (MainMidlet.kuralCanvas == null)
		{
			MainMidlet.kuralCanvas = new KuralCanvas();
			MainMidlet.kuralCanvas.setFullScreenMode(true);
			MainMidlet.menuVisible = false;
		}
		// Set even when the canvas already existed, so waiters are always released.
		MainMidlet.loadingDone = true;
	}
}
