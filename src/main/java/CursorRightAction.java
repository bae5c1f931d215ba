import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release moves the owning keyboard's cursor one step right.
 */
final class CursorRightAction extends SpriteButton {
	private final VirtualKeyboard parent;

	CursorRightAction(final VirtualKeyboard parent, final Sprite sprite) {
		super(sprite);
		this.parent = parent;
	}

	public final void onRelease() {

		VirtualKeyboard.moveCursorRight(parent);

	}

}
