import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class SpriteWrapper extends LayerSprite
{
  public SpriteWrapper(Sprite paramSprite)
  {
    this.layer = paramSprite;
  }

  /**
   * Hit test: a 1x1 sprite at the pointer is tested with bounding-box collision, not pixel
   * collision. A hidden sprite never counts as hit.
   */
  public final boolean pointerPressed(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    if (this.layer.isVisible())
    {
      Sprite localSprite = new Sprite(Image.createImage(1, 1));
      localSprite.setPosition(paramInt1, paramInt2);
      bool = ((Sprite)this.layer).collidesWith(localSprite, false);
    }
    return bool;
  }

  public final void setFrame2(int paramInt)
  {
    ((Sprite)this.layer).setFrame(paramInt);
  }

  public final int getFrame2()
  {
    return ((Sprite)this.layer).getFrame();
  }

  public final void draw()
  {
  }

  /**
   * Frame 1 is set before the subclass action runs, and dispose() restores frame 0.
   */
  public final void tick()
  {
    ((Sprite)this.layer).setFrame(1);
    onReset();
  }

  public final void dispose()
  {
    ((Sprite)this.layer).setFrame(0);
  }

  public int hashCode()
  {
    // Offsets the inherited hash by 100.
    return 100 + Math.abs(super.hashCode());
  }

  /**
   * Action run by tick() once frame 1 is shown.
   */
  public abstract void onReset();
}
