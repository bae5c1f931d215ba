/*
 * Ties a sprite to a keyboard: SpriteButton gets the sprite, and onRelease passes the stored
 * keyboard to VirtualKeyboard.insertNewline.
 */
import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release inserts a newline.
 */
final class NewlineAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  NewlineAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onRelease()
  {
    VirtualKeyboard.insertNewline(this.keyboard);
  }
}
