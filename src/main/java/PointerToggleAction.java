import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite button whose press toggles the keyboard's pointer mode.
 */
final class PointerToggleAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  PointerToggleAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onPress()
  {
    VirtualKeyboard.togglePointer(this.keyboard);
  }
}
