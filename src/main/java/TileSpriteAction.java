import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Key grid built from a char table, sizes, image and sprite; updateState commits the chosen
 * character to the keyboard.
 */
final class TileSpriteAction extends TiledBoard
{
  private final VirtualKeyboard keyboard;

  TileSpriteAction(VirtualKeyboard paramVirtualKeyboard, char[][] paramArrayOfChar, int paramInt1, int paramInt2, Image paramImage, Sprite paramSprite)
  {
    super(paramArrayOfChar, paramInt1, paramInt2, paramImage, paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void updateState()
  {
    VirtualKeyboard.commitChar(this.keyboard);
  }
}
