import javax.microedition.lcdui.game.Layer;

/**
 * Wraps an optional Layer. Subclasses set it and implement the hit test, press, release and unpress of a key.
 */
public abstract class LayerSprite {

	
	/**
	 * The layer contained by this sprite.
	 */
	protected Layer layer;



	/**
	 * Tests whether a pointer at (x, y) is on this key.
	 * 
	 * @param x
	 *            the X position of the pointer
	 * @param y
	 *            the Y position of the pointer
	 * @return <code>true</code> if the pointer is on this key, <code>false</code>
	 *         if not
	 */
	public abstract boolean hitTest(int x, int y);

	/**
	 * Shows this key pressed.
	 */
	public abstract void press();

	/**
	 * Called when the pointer is lifted from this key.
	 */
	public abstract void release();

	/**
	 * Shows this key unpressed.
	 */
	public abstract void unpress();

	/*
	 * ====================================================================
	 * Methods for setting the X and Y position of the layer contained by this
	 * sprite.
	 * ====================================================================
	 */

	/**
	 * Sets the position of the layer contained by this sprite.
	 */
	public final void setPosition(int x, int y) {
		 {			if(layer!=null){
			// Without a layer this does nothing.
			layer.setPosition(x, y); }
		}
	}

	/**
	 * Returns the X position of the layer contained by this sprite.
	 * 
	 * @return the X position of the layer, or -1 if there is no layer
	 */
	public final int getX() {
		 {			if(layer!=null){
			// -1 stands for no layer, so a layer actually placed at x = -1 returns the same value.
			return layer.getX(); }else{ return -1;}
		}
	}

	/**
	 * Returns the Y position of the layer contained by this sprite.
	 * 
	 * @return the Y position of the layer, or -1 if there is no layer
	 */
	public final int getY() {
		 	// The same -1 convention applies for y.
		 	if(layer!=null){
			return layer.getY(); }else{ return -1;}
		
	}

	/**
	 * Returns the layer contained by this sprite.
	 * 
	 * @return the layer contained by this sprite
	 */
	public final Layer getLayer() {
		// May be null.
		return layer;
	}

}
