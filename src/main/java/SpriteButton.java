/*
 * Turns a Sprite into a touch button that hit-tests by collision with a point and shows two frames
 * for up and down.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Wraps a Sprite layer. press shows frame 1; release runs onRelease and returns to frame 0.
 */
public abstract class SpriteButton extends LayerSprite
{
    public SpriteButton(final Sprite layer) {
        this.layer = layer;
    }
    
    /**
     * Tests the point as a 1 by 1 sprite against the layer's collision rectangle, not its pixels.
     */
    public final boolean hitTest(final int x, final int y) {
        Sprite tap = new Sprite(Image.createImage(1, 1));
        tap.setPosition(x, y);
        return ((Sprite)this.layer).collidesWith(tap, false);
    }
    
    public final void press() {
        ((Sprite)this.layer).setFrame(1);
    }
    
    public abstract void onRelease();
    
    public final void release() {
        this.onRelease();
        this.unpress();
    }
    
    public final void unpress() {
        ((Sprite)this.layer).setFrame(0);
    }
    
    /**
     * Results are at least 100, except when super.hashCode() is Integer.MIN_VALUE, whose absolute
     * value stays negative.
     */
    public int hashCode() {
        return 100 + Math.abs(super.hashCode());
    }
}
