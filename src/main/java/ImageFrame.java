/*
 * Pairs an Image with an int frame index, both held in public mutable fields.
 */
import javax.microedition.lcdui.Image;

final class ImageFrame
{
    public Image image;
    public int frameIndex;
    
    public ImageFrame(final Image image, final int frameIndex) {
        this.image = image;
        this.frameIndex = frameIndex;
    }
}
