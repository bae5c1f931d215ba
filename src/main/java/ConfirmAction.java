import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release confirms the current keyboard input.
 */
final class ConfirmAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  ConfirmAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onRelease()
  {
    VirtualKeyboard.confirmInput(this.keyboard);
  }
}
