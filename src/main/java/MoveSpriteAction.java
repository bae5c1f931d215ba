import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose refresh action inserts a newline.
 */
final class MoveSpriteAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  MoveSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void refresh()
  {
    VirtualKeyboard.insertNewline(this.keyboard);
  }
}
