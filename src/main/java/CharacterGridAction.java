import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Key grid built from a char table, sizes, image and sprite; onRelease commits the chosen
 * character to the keyboard.
 */
final class CharacterGridAction extends TiledBoard
{
  private final VirtualKeyboard keyboard;

  CharacterGridAction(VirtualKeyboard keyboard, char[][] grid, int cellWidth, int cellHeight, Image tiles, Sprite sprite)
  {
    super(grid, cellWidth, cellHeight, tiles, sprite);
    this.keyboard = keyboard;
  }

  public final void onRelease()
  {
    VirtualKeyboard.commitChar(this.keyboard);
  }
}
