import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose press switches the keyboard to the special characters layout.
 */
final class SpecialLayoutAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  SpecialLayoutAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onPress()
  {
    VirtualKeyboard.showSpecialLayout(this.keyboard);
  }
}
