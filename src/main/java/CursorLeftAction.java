import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release moves the owning keyboard's cursor one step left.
 */
final class CursorLeftAction extends SpriteButton {
	private final VirtualKeyboard parent;

	CursorLeftAction(final VirtualKeyboard parent, final Sprite sprite) {
		super(sprite);
		this.parent = parent;
	}

	public final void onRelease() {

		VirtualKeyboard.moveCursorLeft(parent);

	}

}
