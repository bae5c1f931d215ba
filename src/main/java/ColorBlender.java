/**
 * Blends two packed 32-bit colors, two 8-bit channels at a time. Weight 0 returns paramInt2
 * unchanged.
 */
public final class ColorBlender
{
  public static final int blend(int paramInt1, int paramInt2, int paramInt3)
  {
    // Only the low 8 bits of the third argument count as the weight, 0 to 255.
    int i = paramInt3 & 0xFF;
    int j = paramInt1 & 0xFF00FF;
    int k = paramInt2 & 0xFF00FF;
    int m = paramInt1 >>> 8 & 0xFF00FF;
    int n = paramInt2 & 0xFF00FF00;
    int i1 = n >>> 8;
    n = n + (m - i1) * i & 0xFF00FF00;
    i1 = k + ((j - k) * i >> 8) & 0xFF00FF;
    return n | i1;
  }
}
