import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose press switches the keyboard back to the main layout.
 */
final class MainLayoutAction extends SpriteWrapper
{
  private final VirtualKeyboard keyboard;

  MainLayoutAction(VirtualKeyboard keyboard, Sprite sprite)
  {
    super(sprite);
    this.keyboard = keyboard;
  }

  public final void onPress()
  {
    VirtualKeyboard.showMainLayout(this.keyboard);
  }
}
