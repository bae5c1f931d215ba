import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite action whose tick switches the keyboard to the special layout.
 */
final class StartSpriteAction extends SpriteWrapper
{
	private final VirtualKeyboard keyboard;

	StartSpriteAction(VirtualKeyboard paramVirtualKeyboard, Sprite paramSprite)
	{
		super(paramSprite);
		this.keyboard = paramVirtualKeyboard;
	}

	public final void onReset()
	{
		VirtualKeyboard.showSpecialLayout(this.keyboard);
	}
}
