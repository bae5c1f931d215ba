import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release toggles the keyboard's letter case.
 */
final class ShiftAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  ShiftAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onRelease()
  {
    VirtualKeyboard.toggleCase(this.keyboard);
  }
}
