import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose press switches the keyboard to the numbers layout.
 */
final class NumbersLayoutAction extends SpriteWrapper
{
	private final VirtualKeyboard keyboard;

	NumbersLayoutAction(VirtualKeyboard keyboard, Sprite sprite)
	{
		super(sprite);
		this.keyboard = keyboard;
	}

	public final void onPress()
	{
		VirtualKeyboard.showNumbersLayout(this.keyboard);
	}
}
