import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A tiled grid that renders a caller-supplied character grid as a layout of
 * fixed-size cells, with a cursor sprite drawn over the selected cell.
 * Subclasses implement {@link #onRelease()}.
 * <p>
 * Cell indices are stored as a single zero-based {@code int} in row-major
 * order ({@code index = row * columns + column}).
 */
public abstract class TiledBoard extends LayerSprite {

    private int stepCount = 0;

    /**
     * Font used when rendering grid characters inside cells.
     */
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /**
     * Horizontal offset, not used in drawing.
     */
    private int originX = 0;

    /**
     * Vertical pixel offset applied when drawing the cursor sprite above its
     * cell (default 4).
     */
    private int spriteOffsetY = 4;

    /**
     * Moving cursor sprite drawn over the currently selected cell. Its frame is
     * fixed to index 2.
     */

    private Sprite cursorSprite;

    /**
     * Grid contents expressed as a 2-D array of characters, indexed as
     * {@code grid[row][column]}. A {@code '\0'} entry marks a cell that has no
     * displayed character and is skipped when drawing.
     */
    private char[][] grid;

    /**
     * Width, in pixels, of a single grid cell.
     */
    private int cellWidth;

    /**
     * Height, in pixels, of a single grid cell.
     */
    private int cellHeight;

    /**
     * Whether the cursor should be painted.
     */
    private boolean cursorVisible;

    /**
     * Currently selected zero-based cell index (row-major).
     */
    private int cursorIndex;

    private boolean collided;

    /**
     * Constructs a tiled board backed by a new {@code TiledLayer}.
     *
     * @param grid 2-D array of cell characters indexed as
     * {@code grid[row][column]}. Rows form the outer dimension and columns the
     * inner dimension; blank cells use the character {@code '\0'}.
     * @param cellWidth Width in pixels of each grid cell.
     * @param cellHeight Height in pixels of each grid cell.
     * @param imgtileSet Tile-sheet image used as the layer's tile source.
     * @param cursorSprite Sprite drawn as the moving cursor; its frame is set
     * to index 2 internally.
     */
    public TiledBoard(char[][] grid, int cellWidth, int cellHeight, Image imgtileSet, Sprite cursorSprite) {
        this.grid = grid;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cursorSprite = cursorSprite;
        cursorSprite.setFrame(2);
        layer = new TiledLayer(grid[0].length, grid.length, imgtileSet, cellWidth, cellHeight);
        for (int col = 0; col < ((TiledLayer)layer).getColumns(); col++) {
            for (int row = 0; row < ((TiledLayer)layer).getRows(); row++) {
                ((TiledLayer)layer).setCell(col, row, 1);
            }
        }
    }

    /**
     *
     * Hit-tests pixel {@code (x, y)} against the grid with a 1x1 sprite. On a
     * hit, the cursor index is moved to the cell under that pixel.
     *
     */
    public final boolean hitTest(int x, int y) {
        collided = false;
        Sprite tapSprite = new Sprite(Image.createImage(1, 1));

        tapSprite.setPosition(x, y);
        if (collided = tapSprite.collidesWith((TiledLayer)this.layer, false)) {
            // convert the pixel position to a row-major cell index
            int col = (x + cellWidth - getX()) / cellWidth;
            col--;
            int row = (y + cellHeight - getY()) / cellHeight;
            row--;
            cursorIndex = row * ((TiledLayer)layer).getColumns() + col;
        }
        return collided;
    }
    

    public final void press() {
        int[] rc = indexToCoords(cursorIndex);
        if (grid[rc[1]][rc[0]] != '\u0000') {
            ((TiledLayer)layer).setCell(rc[0], rc[1], 2);
            cursorVisible = true;
        }
    }

    /**
     * Clears the cursor, runs the subclass hook {@link #onRelease()}, then
     * resets the cursor index and the hit flag.
     */
    public final void release() {

        unpress();
        onRelease();
        cursorIndex = -1;
        collided=false;
    }
    
    /**
     * Hook for subclasses, called from {@link #release()} after the cursor is
     * cleared.
     */
    public abstract void onRelease();
    


    
    public int hashCode() {
        return cursorIndex;
    }

    /**
     * Erases the cursor from the currently selected cell by resetting its tile
     * to {@code 1} and hiding the cursor.
     */

    public final void unpress() {

        cursorVisible = false;
        int[] rc = indexToCoords(cursorIndex);
        ((TiledLayer)layer).setCell(rc[0], rc[1], 1);

    }

    /**
     * Clears the cell at the given index: resets its tile to {@code 1} and
     * hides the cursor.
     *
     * @param keyIndex Zero-based cell index (row-major) to clear.
     */

    public final void clearCellAt(int keyIndex) {

        cursorVisible = false;
        int[] rc = indexToCoords(keyIndex);
        ((TiledLayer)layer).setCell(rc[0], rc[1], 1);
    }

    /**
     * Replaces the backing grid with a new layout. Does <em>not</em> resize the
     * layer; the caller must ensure the new array matches the existing
     * row/column counts.
     *
     * @param grid New grid layout, indexed as {@code grid[row][column]}.
     */

    public final void setGrid(char[][] grid) {
        this.grid = grid;
    }

    /**
     * Converts a zero-based cell index to its {@code int[2] {column, row}}
     * coordinates within the underlying tiled layer.
     */

    private int[] indexToCoords(int index) {
        int col = ((TiledLayer)this.layer).getColumns();
        int row = index / col;
        int i = index - col * row;
        return new int[] {i, row};
    }

    /**
     * Renders the tiled layer followed by the grid characters and the current
     * cursor sprite.
     *
     * @param g Graphics context to draw into.
     */

    public final void paintBoard(Graphics g) {
        layer.paint(g);

        g.setFont(font);
        g.setColor(0x000000);
        int startX = ((TiledLayer)this.layer).getX() + cellWidth / 2;
        int startY = ((TiledLayer)this.layer).getY() + cellHeight / 2;
        int posX = startX;
        int posY = startY;
        for (int l1 = 0; l1 < grid.length; l1++) {
            for (int l2 = 0; l2 < grid[l1].length; l2++) {
                if (grid[l1][l2] != '\u0000') {
                    g.drawChar(grid[l1][l2], posX, posY + font.getHeight() / 2, 65);
                }
                posX += cellWidth;

            }
            posX = startX;
            posY += cellHeight;
        }
        if (cursorVisible) {
            int[] cr = indexToCoords(cursorIndex);
            int cursorX = this.layer.getX() + cr[0] * cellWidth;
            int cursorY = this.layer.getY() + (cr[1] - 1) * cellHeight - spriteOffsetY;
            cursorSprite.setPosition(cursorX, cursorY);
            cursorSprite.paint(g);
            g.setFont(font);
            g.setColor(0x000000);
            g.drawChar(grid[cr[1]][cr[0]], cursorX + cellWidth / 2, cursorY + cellHeight / 2 + font.getHeight() / 2,
                 65);

        }
    }

    /**
     * Returns the character currently displayed at the cursor position.
     *
     * @return Character at the cursor, or {@code '\0'} if the cell is blank.
     */

    public final char cellAtCursor() {
        int[] rc = indexToCoords(cursorIndex);
        return grid[rc[1]][rc[0]];
    }

    /**
     * Sets the font used to render grid characters.
     *
     * @param font Font to use.
     */

    public final void setFont(Font font) {
        this.font = font;
    }
}
