import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release inserts a space into the keyboard input.
 */
final class SpaceAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  SpaceAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onRelease()
  {
    VirtualKeyboard.insertSpace(this.keyboard);
  }
}
