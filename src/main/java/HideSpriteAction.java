import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose refresh action confirms the current keyboard input.
 */
final class HideSpriteAction extends SpriteButton
{
  private final VirtualKeyboard keyboard;

  HideSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
  {
    super(paramSprite);
    this.keyboard = paramVirtualKeyboard;
  }

  public final void refresh()
  {
    VirtualKeyboard.confirmInput(this.keyboard);
  }
}
