import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose refresh action toggles the keyboard's letter case.
 */
final class PlaySpriteAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  PlaySpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void refresh()
  {
    VirtualKeyboard.toggleCase(this.keyboard);
  }
}
