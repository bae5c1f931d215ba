final class AssetLoader extends Thread {

  AssetLoader(TamilCal midlet) {

  }

  public final void run()  {
    // The same wait as CanvasStarter, polling every 100 ms, after which only the two counters are
    // copied.
    while (TamilCal.adCanvas.status <= 0) {
      try {

        sleep(100);
      } catch (InterruptedException ex) {
      }
    } TamilCal.adRetries = TamilCal.adCanvas.getRetries();
    TamilCal.sessionCounter = TamilCal.adCanvas.getSessionCounter();


  }

}
