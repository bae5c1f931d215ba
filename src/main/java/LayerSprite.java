import javax.microedition.lcdui.game.Layer;

/**
 * Wraps an optional Layer. Subclasses set it and implement input, ticking, drawing and release.
 */
public abstract class LayerSprite {

	
	/**
	 * The layer contained by this sprite.
	 */
	protected Layer layer;



	/**
	 * Handles a pointer press.
	 * 
	 * @param x
	 *            the X position of the pointer
	 * @param y
	 *            the Y position of the pointer
	 * @return <code>true</code> if the event was handled, <code>false</code>
	 *         if not
	 */
	public abstract boolean pointerPressed(int x, int y);

	/**
	 * Advances the state of this sprite.
	 */
	public abstract void tick();

	/**
	 * Draws this sprite.
	 */
	public abstract void draw();

	/**
	 * Releases this sprite.
	 */
	public abstract void dispose();

	/*
	 * ====================================================================
	 * Methods for setting the X and Y position of the layer contained by this
	 * sprite.
	 * ====================================================================
	 */

	/**
	 * Sets the position of the layer contained by this sprite.
	 */
	public final void setPosition2(int x, int y) {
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
	public final int getX2() {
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
	public final int getY2() {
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
