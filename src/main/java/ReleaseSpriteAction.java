import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite button whose tick action toggles the keyboard's pointer mode.
 */
final class ReleaseSpriteAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  ReleaseSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void onReset()
  {
    VirtualKeyboard.togglePointer(this.keyboard);
  }
}
