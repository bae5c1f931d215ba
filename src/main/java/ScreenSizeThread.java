final class ScreenSizeThread extends Thread {

  ScreenSizeThread(TamilCal midlet) {

  }

  public final void run()  {
    // The same wait as CanvasStarter, polling every 100 ms, after which only the splash's screen
    // size is copied.
    while (TamilCal.splashCanvas.paintCount <= 0) {
      try {

        sleep(100);
      } catch (InterruptedException ex) {
      }
    } TamilCal.screenWidth = TamilCal.splashCanvas.getScreenWidth();
    TamilCal.screenHeight = TamilCal.splashCanvas.getScreenHeight();


  }

}
