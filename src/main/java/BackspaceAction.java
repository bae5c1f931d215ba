import javax.microedition.lcdui.game.Sprite;

/**
 * Button whose release deletes through the owning VirtualKeyboard.
 */
final class BackspaceAction extends SpriteButton {
	private final VirtualKeyboard parent;

	BackspaceAction(final VirtualKeyboard parent, final Sprite sprite) {
		super(sprite);
		this.parent = parent;
	}

	public final void onRelease() {

		VirtualKeyboard.backspace(parent);
	}
}
