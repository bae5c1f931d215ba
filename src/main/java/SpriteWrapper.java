/*
 * Wraps an LCDUI game Sprite, stored in the inherited layer field, as a pressable control: hitTest
 * checks a screen point against it, and press, unpress and setFrame switch its frames.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteWrapper extends LayerSprite
{
  public SpriteWrapper(Sprite sprite)
  {
    this.layer = sprite;
  }

  public final boolean hitTest(int x, int y)
  {
    boolean hit = false;
    if (this.layer.isVisible())
    {
      // A fresh 1x1 sprite placed at the point is tested with bounding-box rather than pixel-level
      // collision; hidden sprites never hit.
      Sprite tap = new Sprite(Image.createImage(1, 1));
      tap.setPosition(x, y);
      hit = ((Sprite)this.layer).collidesWith(tap, false);
    }
    return hit;
  }

  public final void setFrame(int frame)
  {
    ((Sprite)this.layer).setFrame(frame);
  }

  public final int getFrame()
  {
    return ((Sprite)this.layer).getFrame();
  }

  public final void release()
  {
  }

  /**
   * Frame 1 is set before the subclass action runs, and unpress() restores frame 0.
   */
  public final void press()
  {
    ((Sprite)this.layer).setFrame(1);
    onPress();
  }

  public final void unpress()
  {
    ((Sprite)this.layer).setFrame(0);
  }

  public int hashCode()
  {
    return 100 + Math.abs(super.hashCode());
  }

  /**
   * Action run by press() once frame 1 is shown.
   */
  public abstract void onPress();
}
