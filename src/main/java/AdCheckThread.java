/**
 * Background thread that issues an ad request. On success it shows the ad
 * screen; otherwise it ends the application.
 */
final class AdCheckThread extends Thread {

    /**
     * The owner argument is not kept; run() works only through static state.
     */
    AdCheckThread(CalendarCanvas owner) {
    }

    public final void run() {
        if (TamilCal.issueAdHttpReq(1)) {
            TamilCal.display.setCurrent(TamilCal.adScreen);
        } else {
            CalendarCanvas.midlet.notifyDestroyed();
        }
    }
}
