import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose tick switches the keyboard to the numbers layout.
 */
final class StopSpriteAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  StopSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void onReset()
  {
    VirtualKeyboard.showNumbersLayout(this.keyboard);
  }
}
