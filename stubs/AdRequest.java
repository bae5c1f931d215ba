/*
 * Stand-in for the ad service client that AdCanvas and AdLoaderThread call; the real service is
 * not available. With no ad setting there is no ad: the request reports status 4 at once. With
 * the system property tamilcal.ad.url set to a GIF on this machine, the download fetches it over
 * HTTP, decodes it with the project's GifDecoder, and hands the first frame and the click URL
 * (tamilcal.ad.click, else the image URL) back in AdCanvas.ads before waking AdCanvas.requestAd.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

final class AdRequest {
	GifDecoder animation;
	private final String imageUrl;
	private final String clickUrl;
	private int status;
	private int requestType;
	private Image adImage;

	AdRequest(MIDlet midlet, int width, int height) {
		imageUrl = System.getProperty("tamilcal.ad.url");
		clickUrl = System.getProperty("tamilcal.ad.click", imageUrl);
		status = imageUrl == null ? 4 : 2;
	}

	int getStatus() {
		return status;
	}

	static void setStatus(AdRequest request, int status) {
		request.status = status;
	}

	static void setRequestType(AdRequest request, int type) {
		request.requestType = type;
	}

	void startDownload(boolean qOnly) {
		new AdLoaderThread(this, qOnly).start();
	}

	/**
	 * Fetches and decodes the ad; any failure is thrown to AdLoaderThread, which marks status 1.
	 */
	static void downloadAd(AdRequest request, boolean qOnly) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(request.imageUrl);
		try {
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("ad server answered " + connection.getResponseCode());
			}
			GifDecoder decoder = new GifDecoder();
			DataInputStream in = connection.openDataInputStream();
			if (decoder.decode(in) != 0 || decoder.getFrameCount() == 0) {
				throw new IOException("ad image is not a GIF");
			}
			request.animation = decoder;
			request.adImage = decoder.getFrame(0);
		} finally {
			connection.close();
		}
		AdCanvas.getInstance().ads.addElement(request.adImage);
		AdCanvas.getInstance().ads.addElement(request.clickUrl);
		request.status = 0;
		AdCanvas.notifyAdLoaded();
	}

	Image getAdImage() {
		return adImage;
	}

	void setFrame(Image frame) {
		adImage = frame;
	}

	String getClickUrl() {
		return clickUrl;
	}
}
