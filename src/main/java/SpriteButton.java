import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Wraps a Sprite layer. tick shows frame 1, and dispose returns to frame 0.
 */
public abstract class SpriteButton extends LayerSprite
{
    public SpriteButton(final Sprite layer) {
        this.layer = layer;
    }
    
    /**
     * Hit test: a 1x1 sprite at the touch point is checked with rectangle collision only, not
     * pixels.
     */
    public final boolean pointerPressed(final int x, final int y) {
        Sprite tap;
        (tap = new Sprite(Image.createImage(1, 1))).setPosition(x, y);
        final boolean collidesWith = ((Sprite)this.layer).collidesWith(tap, false);
        return collidesWith;
    }
    
    public final void tick() {
        ((Sprite)this.layer).setFrame(1);
    }
    
    public abstract void refresh();
    
    public final void draw() {
        this.refresh();
        this.dispose();
    }
    
    public final void dispose() {
        ((Sprite)this.layer).setFrame(0);
    }
    
    public int hashCode() {
        return 100 + Math.abs(super.hashCode());
    }
}
