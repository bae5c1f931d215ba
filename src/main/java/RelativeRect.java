/*
 * Converts per-cent or absolute position and size values into pixels against a parent size fixed
 * at construction, and offers a static bilinear image scaler.
 */
import javax.microedition.lcdui.Image;

public final class RelativeRect {
     private int leftOffset; private int topOffset;
         private int widthValue; private int heightValue;  private int parentHeight;

             /**
              * The parent size set here is the base for every per-cent value.
              */
             public RelativeRect(int _parentWidth, int _parentHeight) { parentWidth = _parentWidth;
                 parentHeight = _parentHeight;
                }
                        /**
                         * With unit PER, val is a per-cent of the parent width, truncated toward
                         * zero, so 25 of 240 gives 60. ABS takes val as pixels. Any other unit
                         * leaves the field unchanged.
                         */
                        public final void setLeft(float val, String unit) { if (unit.equals("PER"))  {
                         leftOffset = (int) ((val * parentWidth) / 100);
                     } else if (unit.equals("ABS")) {
                         leftOffset = (int) val; }}
                           /**
                            * Same rules as setLeft, measured against the parent height.
                            */
                           public final void setTop(float val, String unit) {
                           if (unit.equals("PER")) {


                                          topOffset = (int) ((val * parentHeight) / 100); } else if (unit.equals("ABS")) {
                                topOffset = (int) val;   } }


                             /**
                              * Per-cent widths are measured against the parent width.
                              */
                             public final void setWidth(float val, String unit) {  if (unit.equals("PER"))  {
                        widthValue = (int) ((val * parentWidth) / 100); } else if (unit.equals("ABS")) {
                       widthValue = (int) val;
                  } }

       /**
        * Per-cent heights are measured against the parent height.
        */
       public final void setHeight(float val, String unit) {if (unit.equals("PER")) {
      heightValue = (int) ((val * parentHeight) / 100); } else if (unit.equals("ABS")) {
        heightValue = (int) val;  }
        }

              /**
               * Each getter returns 0 for a value never set.
               */
              public final int getLeft()  {
           return leftOffset;
       }
     public final int getTop() {  return topOffset;}

                  public final int getWidth() {
                           return widthValue;
                           }

               public final int getHeight() {
                            return heightValue; }
         // Scales an image with bilinear interpolation, using 8.8 fixed-point source positions.
         public static Image scaleImage(Image src, int dest_w, int dest_h, boolean interpolate, boolean grayscale)
             {            int w = src.getWidth();
             // Equal sizes return src itself.
             int h = src.getHeight(); if ((dest_w == w) && (dest_h == h)) {  return src;}    int[] dest = new int[dest_w * dest_h];  int dh = dest_h;  int dw = dest_w;    int sh = h;     int sw = w; int[] destArray = dest;
    int x;
    int y2;
    int dx;
    Image srcImg = src;

        int sNextPtr;
             // Only two source rows are held at a time, fetched again for each destination row.
             int srcWidth = sw; int[] srcLine1 = new int[srcWidth];   int[] srcLine2 = new int[srcWidth];
                                    int dnext = 0; for (int dy = 0; dy < dh; dy++) {
                 // The source row position is in 8.8 fixed point. For sh 100, dh 40 and dy 1,
                 // fyPos is 25600 / 40 = 640, so y1 = 2 with fraction fy = 128, halfway to row 3.
                 // On the last source row y2 is clamped and fy is set to 0.
                 int fyPos = (dy * sh << 8) / dh; int y1 = fyPos >> 8;  int fy = fyPos & 0xff; if ((y2 = y1 + 1) >= sh) {
                      y2 = sh - 1; fy = 0; }     srcImg.getRGB(srcLine1, 0, srcWidth, 0, y1, srcWidth, 1);
                    // The second row is read only when it has a nonzero weight.
                    if (fy != 0) { srcImg.getRGB(srcLine2, 0, srcWidth, 0, y2, srcWidth, 1);
                       }  for (dx = 0; dx < dw; dx++)  {  int fxPos = (dx * sw << 8) / dw;  x = fxPos >> 8;  int fx = fxPos & 0xff;
                                 // Columns use the same 8.8 scheme, clamped at the right edge with
                                 // zero weight.
                                 if ((sNextPtr = x + 1) >= sw) {   sNextPtr = sw - 1; fx = 0;     }
                            int ul_color = srcLine1[x];
                          int ur_color = srcLine1[sNextPtr]; int l_color; int r_color; if (fy != 0)  { int ll_color = srcLine2[x];
         int lr_color = srcLine2[sNextPtr];
                       // In each column the two rows are blended first with weight fy, and the two
                       // results are then blended across with weight fx.
                       l_color = (ColorBlender.blend(ll_color, ul_color, fy));r_color = (ColorBlender.blend(lr_color, ur_color, fy));   } else {
                         // The finished pixels become an image with alpha processing turned on.
                         l_color = ul_color; r_color = ur_color;}   destArray[dnext++] = (ColorBlender.blend(r_color, l_color, fx));
                                           } }   src = null; return (Image.createRGBImage(dest, dest_w, dest_h, true));  }      private int parentWidth;
}
