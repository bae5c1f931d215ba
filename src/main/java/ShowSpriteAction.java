import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose refresh action inserts a space into the keyboard input.
 */
final class ShowSpriteAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  ShowSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void refresh()
  {
    VirtualKeyboard.insertSpace(this.keyboard);
  }
}
