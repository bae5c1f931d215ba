final class ScreenSizeThread extends Thread {

  ScreenSizeThread(TamilCal midlet) {

  }

  public final void run()  {
    // The same wait as CanvasStarter, polling every 100 ms, after which only the splash's screen
    // size is copied.
    while (TamilCal.adCanvas.paintCount <= 0) {
      try {

        sleep(100);
      } catch (InterruptedException ex) {
      }
    } TamilCal.screenWidth = TamilCal.adCanvas.getScreenWidth();
    TamilCal.screenHeight = TamilCal.adCanvas.getScreenHeight();


  }

}
