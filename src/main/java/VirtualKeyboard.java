/*
 * Shows a full-screen on-screen keyboard on a game canvas and turns taps, drags, or game-key moves
 * of a pointer sprite into edits of a wrapped text box. The constructor loads key images from a
 * folder chosen by size mode. It lays out a five-row character grid under a two-key-high text
 * band, a bottom row of mode and action buttons, and OK, backspace and cursor buttons beside the
 * text field. Each button is stored in the areas array at a fixed index. Pointer and key events
 * hit-test that array in selectAt, press or release the area found, and repaint everything through
 * redraw. The static helpers take the keyboard as an argument and switch the grid layout, edit the
 * text, move the pointer or hand the result to the listener.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * All input arrives through the overridden pointer and key callbacks below, and every change is
 * made visible by calling redraw.
 */
public final class VirtualKeyboard extends GameCanvas {

    /**
     * Builds the keyboard: loads the key images and sets up the layers and buttons.
     */
    public VirtualKeyboard(int sz, int x, int y, boolean usePointer) {
        super(true);
        // Full-screen mode makes getWidth and getHeight cover the whole display, which redraw
        // fills as background.
        setFullScreenMode(true);

        // Force origin and pointer settings.
        originX = 0;
        originY = 0;
        // With this false, the pointer toggle button is hidden further down, so activatePointer
        // has no effect.
        pointerEnabled = false;

        // Only VK_LARGE (1) and VK_MEDIUM (2) are recognised; any other value selects the small
        // image folder and the smaller fonts.
        mode = sz;

        // Holds numGuiItems (12) slots, each filled once below by its index constant; selectAt
        // calls hitTest on every slot, so all must be set before any pointer event arrives.
        areas = new LayerSprite[numGuiItems];
        // Fetched once and reused by every redraw; nothing drawn on it reaches the screen until
        // flushGraphics is called.
        graphics = super.getGraphics();
        layers = new LayerManager();


        // Define display sizes and positions.
        switch (mode) {
            case VK_LARGE:
                // An empty prefix loads the large images from the resource root.
                pathPrefix = "";
                font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                break;
            case VK_MEDIUM:
                pathPrefix = "/medium";
                font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                break;
            default:
                pathPrefix = "/small";
                font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                break;
        }

        // The keys image holds MAX_NUM_UNIQUE_KEYS (3) frames side by side, so a key is a third of
        // its width, e.g. a 90x30 image gives keyWidth 30 and keyHeight 30. loadImage returns null
        // on an IOException, and getWidth then throws, failing construction.
        Image keys = loadImage(keysImagePath);

        keyWidth = keys.getWidth() / MAX_NUM_UNIQUE_KEYS;
        keyHeight = keys.getHeight();

        // layout dimensions
        areaWidth = (keyWidth * MAIN_LAYOUT[0].length);
        // Used by keyPressed as the bounds the pointer may travel in; with 10 columns and 30-pixel
        // keys this is 300 by 180.
        areaHeight = (keyHeight * 6);

        textHeight = keyHeight * 2;
        // The text band is two keys high. It is three keys narrower than the grid, leaving room
        // for the one-key OK button on the left and the two-key backspace/cursor column on the
        // right; with 30-pixel keys it is 300 - 90 = 210 wide.
        textWidth = (keyWidth * MAIN_LAYOUT[0].length) - (keyWidth * 3);

        // Text is drawn one key to the right of the origin, just past the OK button.
        cursorX = originX + keyWidth;
        cursorY = originY;

        // Set up the input field
        editor = new WrappedTextBox(textWidth, textHeight);
        editor.setFont(font);

        // Set up pointer image and put it over the first key.
        Image pointerImg = loadImage("/pointer.png");
        pointer = new Sprite(pointerImg);
        // Centres the pointer on the top-left key; togglePointer uses the same formula, and it
        // equals the minimum position keyPressed allows.
        pointer.setPosition(originX + (keyWidth / 2) - (pointer.getWidth() / 2),
                originY + (keyHeight / 2) - (pointer.getHeight() / 2));
        // Stays hidden until togglePointer shows it; keyPressed ignores all keys while it is
        // hidden.
        pointer.setVisible(false);

        // Must run after keyWidth, keyHeight and textHeight are set, and it sets charAreaX and
        // charAreaY, which the bottom row below starts from.
        initCharArea();

        // Determine total keyboard width;
        int keyboardWidth = (keyWidth * MAIN_LAYOUT[0].length);
        int currX = charAreaX;
        // Five key rows below the grid top, directly under the five-row layouts.
        int currY = charAreaY
                + (keyHeight * 5);

        // Each button sprite cuts its image into key-sized frames, so frame changes show pressed
        // or alternate states.
        Sprite shiftSprite
                = new Sprite(loadImage("/shift.png"),
                keyWidth, keyHeight);

        shiftKey = new ShiftAction(this, shiftSprite);

        shiftKey.setPosition(currX, currY);

        layers.append(shiftKey.getLayer());

        // Each button advances currX by its own width, packing the bottom row left to right:
        // shift, case, numbers, special, space, enter, pointer toggle.
        currX = currX + shiftKey.getLayer().getWidth();

        areas[SHIFT_INDEX] = shiftKey;

        Sprite letterSprite
                = new Sprite(loadImage("/letters.png"),
                keyWidth, keyHeight);

        caseKey = new MainLayoutAction(this, letterSprite);

        caseKey.setPosition(currX, currY);

        // Frame 1 marks the lower-case layout; toggleCase flips between frames 1 and 2 together
        // with the grid.
        caseKey.setFrame(1);

        layers.append(caseKey.getLayer());

        currX = currX + caseKey.getLayer().getWidth();

        areas[CASE_INDEX] = caseKey;

        Sprite numSprite
                = new Sprite(loadImage("/numbers.png"),
                keyWidth, keyHeight);

        numbersKey = new NumbersLayoutAction(this, numSprite);

        numbersKey.setPosition(currX, currY);

        layers.append(numbersKey.getLayer());

        currX = currX + numbersKey.getLayer().getWidth();

        areas[NUMBERS_INDEX] = numbersKey;

        Sprite specialSprite
                = new Sprite(loadImage("/specialCharacters.png"),
                keyWidth, keyHeight);

        specialCharsKey = new SpecialLayoutAction(this, specialSprite);

        specialCharsKey.setPosition(currX, currY);

        layers.append(specialCharsKey.getLayer());

        currX = currX + specialCharsKey.getLayer().getWidth();

        areas[SPECIAL_CHARS_INDEX] = specialCharsKey;

        spaceKey = new SpaceAction(this,
                new Sprite(loadImage("/space.png"),
                        keyWidth, keyHeight));

        spaceKey.setPosition(currX, currY);

        layers.append(spaceKey.getLayer());

        currX = currX + spaceKey.getLayer().getWidth();

        areas[SPACE_INDEX] = spaceKey;

        enterKey = new NewlineAction(this,
                new Sprite(loadImage("/enter.png"),
                        keyWidth, keyHeight));

        enterKey.setPosition(currX, currY);

        layers.append(enterKey.getLayer());

        currX = currX + enterKey.getLayer().getWidth();

        areas[ENTER_INDEX] = enterKey;

        pointerKey = new PointerToggleAction(this,
                new Sprite(loadImage("/pointerButton.png"),
                        keyWidth, keyHeight));

        pointerKey.setPosition(currX, currY);

        layers.append(pointerKey.getLayer());

        currX = currX + pointerKey.getLayer().getWidth();

        areas[TOGGLE_POINTER_INDEX] = pointerKey;

        if (!pointerEnabled) {
            // The button keeps its slot in areas while hidden; activatePointer checks this
            // visibility before pressing it.
            pointerKey.getLayer().setVisible(false);
        }

        // One key wide and two keys tall, filling the left end of the text band.
        okKey = new ConfirmAction(this,
                new Sprite(loadImage("/ok.png"),
                        keyWidth, keyHeight * 2));

        okKey.setPosition(originX, originY);

        layers.append(okKey.getLayer());

        areas[OK_INDEX] = okKey;

        backspaceKey = new BackspaceAction(this,
                new Sprite(loadImage("/backspace.png"),
                        keyWidth * 2, keyHeight));

        // Two keys wide at the right end of the first text-band row; the left and right cursor
        // buttons sit beneath it in the second row.
        backspaceKey.setPosition(originX + keyboardWidth - (keyWidth * 2), originY);

        layers.append(backspaceKey.getLayer());

        areas[BACKSPACE_INDEX] = backspaceKey;

        moveLeftKey = new CursorLeftAction(this,
                new Sprite(loadImage("/moveLeft.png"),
                        keyWidth, keyHeight));

        moveLeftKey.setPosition(originX + keyboardWidth - (keyWidth * 2), originY + keyHeight);

        layers.append(moveLeftKey.getLayer());

        areas[MOVE_LEFT] = moveLeftKey;

        moveRightKey = new CursorRightAction(this,
                new Sprite(loadImage("/moveRight.png"),
                        keyWidth, keyHeight));

        moveRightKey.setPosition(originX + keyboardWidth - (keyWidth), originY + keyHeight);

        layers.append(moveRightKey.getLayer());

        areas[MOVE_RIGHT] = moveRightKey;
    }

    /**
     * Empties the text box and repaints, then keeps the new random value in lastValue, which
     * confirmInput later passes to the listener with the text.
     */
    public final int nextRandom() {
        this.editor.clear();
        this.redraw();

        this.lastValue = Math.abs(new Random().nextInt());
        return this.lastValue;
    }

    /**
     * Repaints the whole screen from back to front; every input handler and several setters end by
     * calling it.
     */
    private void redraw() {
        Graphics g = graphics;

        // First paint the background.
        g.setColor(color);
        // Filling the full canvas erases the previous frame before anything else is drawn.
        g.fillRect(0, 0, getWidth(), getHeight());

        // Then paint the text field on top of the background.
        editor.render(g, cursorX, cursorY);

        // Paint the button sprites next..
        layers.paint(g, 0, 0);

        // Paint the grid of display characters onscreen.
        charArea.paintBoard(g);

        // Paint the pointer sprite last.
        pointer.paint(g);

        // This call will push the changes onto the screen.
        flushGraphics();
    }

    /**
     * Builds the character grid from the keys image.
     */
    private void initCharArea() {
        System.out.println("Step-1");
        try {
            Image mapImg = null;
            // Reloads the same keys image, which the grid uses to draw its cells.
            mapImg = loadImage(keysImagePath);
            int iHeight = mapImg.getHeight();
            int iWidth = mapImg.getWidth();
            String s = "";
            s += s + iHeight + "" + iWidth;
            s += ", KeyW=" + keyWidth + ", KeyH=" + keyHeight;
            System.out.println(s);
            System.out.println("Step-2");
            // Sprite requires the image to be a whole number of frames wide and high; keyWidth is
            // the width divided by three, rounded down, so a width that isn't a multiple of three
            // makes this throw.
            Sprite charSprite = new Sprite(mapImg, keyWidth, keyHeight);
            System.out.println("Step-3");

            // The grid starts directly below the two-key-high text band.
            charAreaY = originY + textHeight;
            charAreaX = originX;

            charArea = new CharacterGridAction(this, MAIN_LAYOUT,
                    keyWidth, keyHeight, mapImg, charSprite);
            System.out.println("Step-4");
        } catch (Exception ex) {
            System.out.println("initCharactersArea : " + ex.getMessage());
        }
        // This runs outside the try, so charArea must have been built above.
        charArea.setPosition(charAreaX, charAreaY);
        charArea.setFont(smallFont);
        areas[CHARS_INDEX] = charArea;
    }


    protected final void pointerPressed(int x, int y) {
        // Presses whatever area lies under the point.
        selectAt(x, y);
        redraw();
    }

    protected final void pointerReleased(int x, int y) {
        if (activeArea != null) {
            // Releasing before clearing the cache lets the area act on the press; the reset then
            // makes the next press count as a new area even if it is the same one.
            activeArea.release();

            // Reset the cache variables afterwards.
            activeArea = null;
            activeIndex = -1;
        }

        redraw();
    }

    protected final void pointerDragged(int x, int y) {
        // Dragging into another area unpresses the old one and presses the new one through
        // selectAt; staying inside one area changes nothing.
        selectAt(x, y);
        redraw();
    }


    protected final void keyPressed(int keyCode) {
        // The bounds are pointer positions centred on the first and last key in each axis. With
        // 30-pixel keys, a 10-pixel pointer and areaWidth 300, x runs from 15 - 5 = 10 to 300 - 15
        // - 5 = 280.
        int minPointerX = originX + (keyWidth / 2) - (pointer.getWidth() / 2);
        int maxPointerX = originX + areaWidth - (keyWidth / 2) -
                (pointer.getWidth() / 2);

        int minPointerY = originY + (keyHeight / 2) - (pointer.getHeight() / 2);
        int maxPointerY = originY + areaHeight - (keyHeight / 2) -
                (pointer.getHeight() / 2);

        if (pointer.isVisible()) {
            int pX = pointer.getX();
            int pY = pointer.getY();

            // Maps the device key code to a game action such as UP or FIRE.
            int action = super.getGameAction(keyCode);

            switch (action) {
                case UP:
                    pY = (pY - keyHeight < minPointerY) ? maxPointerY : (pY - keyHeight);
                    break;
                case DOWN:
                    pY = (pY + keyHeight > maxPointerY) ? minPointerY : (pY + keyHeight);
                    break;
                case LEFT:
                    pX = (pX - keyWidth < minPointerX) ? maxPointerX : (pX - keyWidth);
                    break;
                case RIGHT:
                    // Moves one key per press and wraps at the edges: in the example above, RIGHT
                    // at 280 gives 310, which exceeds 280, so the pointer jumps back to 10.
                    pX = (pX + keyWidth > maxPointerX) ? minPointerX : (pX + keyWidth);
                    break;
                case FIRE:
                    // Hit-tests at the pointer sprite's top-left position; pointerPressed already
                    // repaints, so the method returns early.
                    pointerPressed(pX, pY);
                    return;
            }

            // Keys with no matching action leave the position unchanged but still trigger a
            // repaint.
            pointer.setPosition(pX, pY);

            // repaint under pointer movement.
            redraw();
        }
    }

    protected final void keyReleased(int keyCode) {
        if (pointer.isVisible()) {

            int action = super.getGameAction(keyCode);

            if (action == FIRE) {
                // Pairs with the FIRE press above, so the area is released at the same position.
                pointerReleased(pointer.getX(), pointer.getY());
            }
        }
    }

    protected final void keyRepeated(int keyCode) {
        // Holding a key keeps stepping the pointer, or presses again for FIRE.
        keyPressed(keyCode);
    }


    private void selectAt(int x, int y) {
        int activeContainsPointer = -1;
        LayerSprite layer = null;
        // The first area in index order whose hitTest accepts the point wins, so the character
        // grid at index 0 is checked first.
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].hitTest(x, y)) {
                // The area is identified by its hashCode, stored in activeIndex; if it matches the
                // cached value, the area is not pressed again.
                activeContainsPointer = areas[i].hashCode();
                layer = areas[i];
                break;
            }
        }

        // If new area chosen, then set the cache values.
        if (activeContainsPointer != activeIndex) {
            // The previous area is undone before the new one is pressed: the character grid
            // through clearCellAt, any other area through unpress.
            if (activeIndex != -1) {
                // If previously-active area is character grid...
                if (activeArea != null &&
                        activeArea instanceof TiledBoard) {
                    ((TiledBoard) activeArea).clearCellAt(activeIndex);
                } else {
                    // Now turn the old area off.
                    activeArea.unpress();
                }
            }

            if (activeContainsPointer != -1) {
                // Now turn the current area on.
                layer.press();
            }


            // When no area is hit, activeArea becomes null and activeIndex -1, which
            // pointerReleased then skips.
            activeArea = layer;
            activeIndex = activeContainsPointer;
        }
    }

    /**
     * Given that our images are arranged in folders, this method provides
     * convenience for the cases of low, medium and high resolutions.
     */
    private Image loadImage(String fileName) {
        Image rV = null;
        try {
            // The path is the size folder plus the file name; in medium mode "/keys.png" becomes
            // "/medium/keys.png".
            String path = pathPrefix + fileName;
            // On an IOException the stack trace is printed and null is returned; callers do not
            // check for null.
            rV = Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return rV;
    }

    public final void insertCode(int code) {
        // Passes the code to the text box as its background colour.
        editor.setBackgroundColor(code);
    }

    public final void removeCode(int code) {
        // Passes the code to the text box as its border colour.
        editor.setBorderColor(code);
    }

    public final void setLimit(int lim) {
        // Sets the text box's text colour to a fixed value.
        editor.setTextColor(0x33CC);
    }

    public final void setText(String pText) {
        // Repaints at once so the new text shows without waiting for input.
        editor.setText(pText);
        redraw();
    }

    // Moves every area back to the origin (0, 0); the arguments are not used.
    public final void shiftOrigin(int x, int y) {
        // The offsets are computed before the origin fields are reset; doing these steps in the
        // other order would make both offsets zero.
        int dx = 0 - originX;
        int dy = 0 - originY;
        originX = 0;
        originY = 0;

        for (int i = 0; i < areas.length; i++) {
            areas[i].getLayer().move(dx, dy);
        }
        this.redraw();
    }


    public final void clearColor(int code) {
        // Takes effect on the next redraw, which fills the background with this colour.
        color = 0;
    }


    public final void setMaxLength(int limit) {
        editor.setMaxLength(limit);
    }


    public final void setListener(ToDoCanvas l) {
        // The listener is only used by confirmInput and may be left null.
        this.listener = l;
    }

    public final void activatePointer() {
        // Only presses the toggle when it is visible, which the constructor prevents while
        // pointerEnabled is false.
        if (this.pointerKey.getLayer().isVisible()) {
            this.pointerKey.press();
        }
    }

    /*
    * Helpers called by the key actions.
    */

    static void commitChar(VirtualKeyboard def) {
        // Inserts whatever character the grid reports under its cursor.
        def.editor.insertChar(def.charArea.cellAtCursor());
    }

    static void toggleCase(VirtualKeyboard def) {
        // Frame 1 means lower case: it switches to frame 2 with the shifted grid, and vice versa.
        if (def.caseKey.getFrame() == 1) {
            def.caseKey.setFrame(2);
            def.charArea.setGrid(def.SHIFTED_LAYOUT);
        } else {
            def.caseKey.setFrame(1);
            def.charArea.setGrid(def.MAIN_LAYOUT);
        }

        // Unpresses the other two layout buttons so only one mode button appears active.
        def.numbersKey.unpress();
        def.specialCharsKey.unpress();
    }

    static void showMainLayout(VirtualKeyboard def) {
        // Shows the lower-case grid and unpresses the other layout buttons, without changing the
        // case button's frame.
        def.charArea.setGrid(def.MAIN_LAYOUT);
        def.numbersKey.unpress();
        def.specialCharsKey.unpress();
    }

    static void showNumbersLayout(VirtualKeyboard def) {
        def.charArea.setGrid(def.NUM_LAYOUT);
        def.caseKey.unpress();
        def.specialCharsKey.unpress();
    }

    static void showSpecialLayout(VirtualKeyboard def) {
        def.charArea.setGrid(def.SPECIAL_LAYOUT);
        def.caseKey.unpress();
        def.numbersKey.unpress();
    }

    static void insertSpace(VirtualKeyboard def) {
        def.editor.insertChar(' ');
    }

    static void insertNewline(VirtualKeyboard def) {
        def.editor.insertChar('\n');
    }

    static void togglePointer(VirtualKeyboard def) {
        // Hiding also unpresses the toggle button; showing recentres the pointer on the top-left
        // key rather than restoring its last position.
        if (def.pointer.isVisible()) {
            def.pointer.setVisible(false);
            def.pointerKey.unpress();
        } else {
            def.pointer.setPosition(def.originX + (def.keyWidth / 2) - (def.pointer.getWidth() / 2),
                    def.originY + (def.keyHeight / 2) - (def.pointer.getHeight() / 2));
            def.pointer.setVisible(true);
        }
    }

    static void confirmInput(VirtualKeyboard def) {
        // Without a listener, confirming does nothing. Otherwise the listener gets the value from
        // the last nextRandom call (0 before any call) and the current text.
        if (def.listener != null) {
            def.listener.applyEditedText(def.lastValue, def.editor.getText());
        }
    }

    static void backspace(VirtualKeyboard def) {
        def.editor.deleteChar();
    }

    static void moveCursorLeft(VirtualKeyboard def) {
        def.editor.moveCursorLeft();
    }

    static void moveCursorRight(VirtualKeyboard def) {
        def.editor.moveCursorRight();
    }

    // Internal variables

    /**
     * Dimensions of a key sprite and of the keyboard area in pixels, and the size mode.
     */
    private int keyWidth, keyHeight, areaWidth,
            areaHeight, mode;
    /**
     * The text input field.
     */
    private WrappedTextBox editor;

    /**
     * Keeps track of the selection areas on the screen.
     */
    private LayerSprite areas[];

    /**
     * Acts as a cache variable for faster access.
     */
    private LayerSprite activeArea;
    /**
     * -1 means no area is active; otherwise it holds the hashCode of activeArea.
     */
    private int activeIndex = -1;

    /**
     * Size modes compared in the constructor's switch.
     */
    private final static int VK_LARGE = 1;
    private final static int VK_MEDIUM = 2;

    // Keyboard button indices:
    private final static int CHARS_INDEX = 0;
    /**
     * Fixed slots in areas; the constructor fills each one, and numGuiItems must stay equal to the
     * number of slots.
     */
    private final static int SHIFT_INDEX = 1;
    private final static int CASE_INDEX = 2;
    private final static int NUMBERS_INDEX = 3;
    private final static int SPECIAL_CHARS_INDEX = 4;
    private final static int SPACE_INDEX = 5;
    private final static int ENTER_INDEX = 6;
    private final static int TOGGLE_POINTER_INDEX = 7;
    private final static int OK_INDEX = 8;
    private final static int BACKSPACE_INDEX = 9;
    private final static int MOVE_LEFT = 10;
    private final static int MOVE_RIGHT = 11;

    private final static int numGuiItems = 12;

    // Receives the edited text.
    private ToDoCanvas listener;
    /**
     * Set by nextRandom and passed unchanged to the listener on confirm.
     */
    private int lastValue;

    /**
     * The array of virtual keys that will be used for text input.
     */
    private TiledBoard charArea;

    /**
     * Backspace key.
     */
    private SpriteButton backspaceKey;

    /**
     * Move cursor left key.
     */
    private SpriteButton moveLeftKey;

    /**
     * Move cursor right key.
     */
    private SpriteButton moveRightKey;

    /**
     * Lower-case keys / Upper-case keys
     */
    private SpriteWrapper caseKey;

    /**
     * Numbers/puctuation marks key
     */
    private SpriteWrapper numbersKey;

    /**
     * Special-characters layout button, unpressed whenever another layout is chosen.
     */
    private SpriteWrapper specialCharsKey;

    /**
     * Shift key.
     */
    private SpriteButton shiftKey;

    /**
     * Space key.
     */
    private SpriteButton spaceKey;


    /**
     * Enter key.
     */
    private SpriteButton enterKey;


    /**
     * This key toggles the virtual pointer on/off.
     */
    private SpriteWrapper pointerKey;

    /**
     * The pointer driven by game keys; it is painted last so it stays above everything else.
     */
    private Sprite pointer;

    private boolean pointerEnabled;

    /**
     * Folder prefix of the images for the current size mode.
     */
    private String pathPrefix;

    /**
     * OK button to confirm value selection.
     */
    private SpriteButton okKey;

    /**
     * The path (without suffixes) of the image file to use for keyboard keys.
     */
    private String keysImagePath = "/keys.png";

    /*
         * Does all of the drawing work
         */
    private Graphics graphics;

    /*
         * Origin of the keyboard and of the character grid.
         */
    private int originY, charAreaY, originX, charAreaX;

    /**
     * Paints the button sprites; the character grid and the pointer are painted separately in
     * redraw.
     */
    private LayerManager layers;

    /*
         * These arrays define the layout of the keys.
         */
    private char MAIN_LAYOUT[][] = {
            {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'},
            {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'},
            {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '-'},
            {'z', 'x', 'c', 'v', 'b', 'n', 'm', ',', '.', '/'},
            {'@', '\'', '?', '!', ':', ';', '(', ')', '&', '_'}};

    /**
     * The same as MAIN_LAYOUT with the letters in upper case; every layout has five rows of ten,
     * matching the five-key-high grid and the ten-key width used for sizing.
     */
    private char SHIFTED_LAYOUT[][] = {
            {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'},
            {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P'},
            {'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', '-'},
            {'Z', 'X', 'C', 'V', 'B', 'N', 'M', ',', '.', '/'},
            {'@', '\'', '?', '!', ':', ';', '(', ')', '&', '_'}};

    private char NUM_LAYOUT[][] = {
            {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'},
            {'+', '-', '*', '/', '=', '%', '.', ',', ':', '#'},
            {'(', ')', '<', '>', '$', '^', '[', ']', '{', '}'},
            {'!', '?', '@', '&', '_', ';', '\'', '"', '|', '\\'},
            {'~', '`', '£', '¥', '¢', '§', '°', '±', '×', '÷'}};

    private char SPECIAL_LAYOUT[][] = {
            {'!', '@', '#', '$', '%', '^', '&', '*', '(', ')'},
            {'-', '_', '=', '+', '[', ']', '{', '}', '<', '>'},
            {'\\', '|', ';', ':', '\'', '"', ',', '.', '/', '?'},
            {'~', '`', '£', '¥', '¢', '§', '°', '±', '×', '÷'},
            {'¡', '¿', '«', '»', '©', '®', '¶', '·', 'µ', '¤'}};

    /**
     * Size of the text band and the point where the text box is drawn.
     */
    private int textWidth, textHeight, cursorX, cursorY;

    private Font font;
    /**
     * The grid uses the small font; the large and medium modes give both fields the same large
     * font.
     */
    private Font smallFont;

    /*
         * Background colour.
         */
    private int color = 0xffffff;

    // Number of frames per key in the keys image.
    private final static int MAX_NUM_UNIQUE_KEYS = 3;

}
