/**
 * Blends two packed 32-bit colors, two 8-bit channels at a time. Weight 0 returns color2
 * unchanged.
 */
public final class ColorBlender
{
  public static final int blend(int color1, int color2, int weight)
  {
    // Only the low 8 bits of the third argument count as the weight, 0 to 255.
    int i = weight & 0xFF;
    int j = color1 & 0xFF00FF;
    int k = color2 & 0xFF00FF;
    int m = color1 >>> 8 & 0xFF00FF;
    int n = color2 & 0xFF00FF00;
    int i1 = n >>> 8;
    n = n + (m - i1) * i & 0xFF00FF00;
    i1 = k + ((j - k) * i >> 8) & 0xFF00FF;
    return n | i1;
  }
}
