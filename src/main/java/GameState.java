/**
 * Mutable holder for an enabled flag, an index, and width, height and depth values, each with a
 * plain setter and getter and no checks; all start at false or zero.
 */
public final class GameState
{

		private boolean enabled;
		private int index;
		private int width;
		private int height;
		private int depth;

   public final void setEnabled(boolean value)
   {enabled = value;}
   public final boolean isEnabled()
   {return enabled;}
   public final void setIndex(int value)
   {index = value;}
   public final int getIndex()
   {return index;}

    public final void setWidth(int value)
   {width = value;}

   public final void setHeight(int value)
   {height = value;}
   public final void setDepth(int value)
   {depth = value;}
   public final int getWidth()
   {return width;}
   public final int getHeight()
   {return height;}
   public final int getDepth()
   {return depth;}


}
