/*
 * Mutable box for a single LCDUI Image, null until assigned.
 */
import javax.microedition.lcdui.Image;

public final class ImageHolder
{
	Image image = null;
}
