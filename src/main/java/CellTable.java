/**
 * Holds a title and 32 ParseItem cells, each built with a reference to this table.
 */
public final class CellTable
{
  String title;
  ParseItem[] cells = new ParseItem[32];

  public CellTable()
  {
    for (int j = 0; j < 32; j++)
    {
      this.cells[j] = new ParseItem(this);
    }
  }
}
