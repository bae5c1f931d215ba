/**
 * Mutable selectable item with a label, an x/y position set together and a selected flag; it
 * starts with an empty label at 0,0, unselected.
 */
public final class Selection
{
 private String label = "";
 private int x = 0;
 private int y = 0;
 private boolean selected = false;

 public final void setLabel(String value)
 {label = value;}

 public final String getLabel()
 {return label;}

 public final void setPosition(int posx, int posy)
 {
  x = posx;
  y = posy;
 }

 public final int getX()
 {return x;}

 public final int getY()
 {return y;}

 public final void setSelected(boolean value)
 {selected = value;}

 public final boolean isSelected()
 {return selected;}
 
}
