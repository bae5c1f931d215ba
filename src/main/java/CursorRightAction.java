import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose refresh moves the owning keyboard's cursor one step right.
 */
final class CursorRightAction extends SpriteButton {
	private final VirtualKeyboard parent;

	CursorRightAction(final VirtualKeyboard parent, final Sprite sprite) {
		super(sprite);
		this.parent = parent;
	}

	public final void refresh() {

		VirtualKeyboard.moveCursorRight(parent);

	}

}
