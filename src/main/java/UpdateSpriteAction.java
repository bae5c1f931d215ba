import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose tick switches the keyboard back to the main layout.
 */
final class UpdateSpriteAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  UpdateSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void onReset()
  {
    VirtualKeyboard.showMainLayout(this.keyboard);
  }
}
