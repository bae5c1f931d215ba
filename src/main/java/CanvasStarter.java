final class CanvasStarter extends Thread {

  CanvasStarter(TamilCal midlet) {

  }

  public final void run() {


    // Polls every 50 ms until the splash has drawn a frame, ignoring interrupts. Only then is its
    // screen size copied and the calendar screen built.
    while (TamilCal.splashCanvas.paintCount <= 0) {
      try {

        sleep(50);
      } catch (InterruptedException ex) {
      }


    } TamilCal.screenWidth = TamilCal.splashCanvas.getScreenWidth();
    TamilCal.screenHeight = TamilCal.splashCanvas.getScreenHeight();


    TamilCal.canvasScreen = new CalendarCanvas(TamilCal.midlet);
    TamilCal.canvasScreen.setFullScreenMode(true);
    if (TamilCal.currentImage == null) {
      TamilCal.adShown = true;
    }


  }

}
