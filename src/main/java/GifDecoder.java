/*
 * Decodes a GIF stream into a list of full-screen images, one per image block, each kept with its
 * delay. decode reads the header and global palette, then readContents walks the blocks up to the
 * trailer. Control extensions set the disposal, transparency and delay for the next image. Each
 * image block is LZW-decoded into palette indices, which renderFrame lays over the previous frame
 * as its disposal method says. The status field records the first failure and stops each reading
 * loop once nonzero, while the prev* fields, previousFrame and the reused LZW buffers carry state
 * from frame to frame; currentFrame and previousFrame are static, so all instances share them.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Decodes a GIF stream into its frames.
final class GifDecoder {
	private int[] activeColorTable; // The color table of the current frame.
	private int bgIndex; // Background color index.
										// Previous Disposal Methods.
	private int prevDisposalMethod;

	// Global variables
	private int status; // Status of a method call.
	private int width; // Width of the logical screen in pixels.
  private int height; // Height of the logical screen in pixels.
  private boolean hasGlobalTable; // Does the GIF images have a global palette?.

  private int globalTableSize; // Number of entries in the global palette.
  private int[] globalColorTable; // The global color palette.
  private int[] localColorTable; // The local color palette.

  /**
   * Color at bgIndex in the global palette, set in readHeader; zeroed when a frame without a local
   * palette uses the background index as its transparent index.
   */
  private int bgColor;
  /**
   * bgColor as it stood when the previous frame was stored; renderFrame fills the previous frame's
   * rectangle with it under disposal method 2 when the current frame has no transparency.
   */
  private int disposeBgColor;
  private boolean hasLocalTable; // Does the image have a local palette?.

  private int localTableSize; // Number of entries in the local palette.
  /**
   * Set from bit 0x40 of the image descriptor; renderFrame then places decoded rows in four
   * interlace passes.
   */
  private boolean interlaced;

  // The following attributes pertain to image transparency.
  private boolean hasTransparency = false; // Are we using a transparency
  /**
   * In milliseconds: the control extension gives hundredths of a second, which readContents
   * multiplies by 10, so 5 becomes 50.
   */
  private int delay = 0; // The delay between this frame and the next.
  private int transparentIndex; // The color index of the transparent color.

  // Local file I/O
  private DataInputStream reader; // Input data buffer.
  /**
   * Holds one data sub-block; a sub-block's length byte is at most 255, so 256 bytes are enough.
   */
  private byte[] blockBuffer = new byte[256]; // Data buffer.
  /**
   * Length byte of the last sub-block read: 0 marks the block terminator and -1 the end of the
   * stream.
   */
  private int blockSize = 0; // Block size.

  /**
   * Position and size of the current image inside the logical screen, taken from its image
   * descriptor.
   */
  private int frameLeft;
  private int frameTop;
  private int frameWidth;
  private int frameHeight;
  /**
   * Rectangle of the previous frame, used by renderFrame to clear it under disposal method 2.
   */
  private int prevFrameLeft;
  private int prevFrameTop;
  private int prevFrameWidth;
  private int prevFrameHeight;
     /**
      * A 0 read from the extension is stored as 1, so 0 remains only until the first control
      * extension of a stream.
      */
     private int disposalMethod = 0; // Disposal method of the current frame.

     /**
      * Indexed by LZW code: the code of the string without its last byte; 4096 entries cover codes
      * up to 12 bits.
      */
     private short[] prefixTable; // LZW decoding table.
     /**
      * Indexed by LZW code: the last byte of that code's string.
      */
     private byte[] suffixTable; // LZW decoding table.
     /**
      * Bytes of one decoded string, pushed last byte first and popped one pixel at a time; sized
      * one above the code table.
      */
     private byte[] decodeStack; // LZW decoding stack holder.
     /**
      * Reused across frames and streams, and reallocated only when a frame needs more pixels than
      * it holds.
      */
     private byte[] pixelIndices; // Color indices of the frame's pixels.
     private int[] framePixels; // The current image.
     private int[] previousPixels; // Where to store the previous image.
     private Vector frames; // The frame lists.
     /**
      * Counts frames stored without error; it is incremented before renderFrame runs, so during
      * rendering it already includes the frame being drawn.
      */
     private int frameCount; // Frame counter.
     /**
      * The frame being built; renderFrame replaces it with the composed image.
      */
     private static Image currentFrame;
     /**
      * The last stored frame, or under disposal 3 an earlier one; renderFrame copies its pixels as
      * the base of the next frame.
      */
     private static Image previousFrame;

         /**
          * Gets the delay of a frame.
          *
          * @param i the frame number
          * @return the delay in ms, or -1 if there is no such frame
          */

         public final int getDelay(int i){    delay = -1;   if (i >= 0 && i < frameCount)   delay = ((ImageFrame) frames.elementAt(i)).frameIndex; return delay;  }

         /**
          * Gets the number of frames.
          *
          * @return the frame count
          */
         public final int getFrameCount(){ return frameCount;  }


         /**
          * Builds the full-screen image for the frame just decoded: it starts from the blank
          * currentFrame and lays the previous image under it when the last disposal was above 0.
          * For disposal 2 it then clears the previous rectangle. Last, it writes the non-zero
          * pixels of this frame's rectangle.
          */
         private void renderFrame(){  int pass = 1; int inc = 8; int iline = 0;
                      // The starting pixels come from the blank mutable image that readContents
                      // creates for each frame.
                      try {                      framePixels = new int[width * height];
   currentFrame.getRGB(framePixels, 0, width, 0, 0, width, height);  } catch (Exception e) { } if (prevDisposalMethod > 0) {

               // Disposal 3 brings back what was shown before the previous frame. Since frameCount
               // already counts this frame, n is the previous frame's index and n - 1 the one
               // before it. For the third frame frameCount is 3, n is 1 and frame 0 is used; for
               // the second frame n is 0 and no base is copied.
               if (prevDisposalMethod == 3) {               
               int n = frameCount - 2;     
                if (n > 0)  {   previousFrame = getFrame(n - 1);    } else {  previousFrame = null;  }   }        if (previousFrame != null){
                    try { previousPixels = new int[width * height];      previousFrame.getRGB(previousPixels, 0, width, 0, 0, width, height);} catch (Exception e) { }
                     // The copied base replaces the blank start in full. Disposal 2 then clears
                     // the previous rectangle to disposeBgColor, or to 0 when this frame uses
                     // transparency.
                     System.arraycopy(previousPixels, 0, framePixels, 0, width * height);            if (prevDisposalMethod == 2) {
                          int c = 0; if (!hasTransparency)   {   c = disposeBgColor; } for (int i = 0; i < prevFrameHeight; i++){
    // Clearing stops at the screen's bottom row and each row is cut at the screen's right edge, so
    // an oversized previous rectangle stays inside framePixels.
    int row = prevFrameTop + i;    if (row >= height) { break; }    int n1 = row * width + prevFrameLeft;    int n2 = n1 + prevFrameWidth;    if (n2 > (row + 1) * width) { n2 = (row + 1) * width; }    for (int k = n1; k < n2; k++) {    framePixels[k] = c; } } } }} for (int i = 0; i < frameHeight; i++) {    int iSrc = i;    if (interlaced) {
                                                                          while (iline >= frameHeight) {     pass++;    switch (pass){  case 2:    iline = 4;  break; case 3:   iline = 2;    inc = 4;   break;
                           case 4:
																																	iline = 1;
																																	inc = 2;
                                                                           // When interlaced, the i-th stored row goes to
                                                                           // display row iline. Pass 1 takes rows 0, 8, 16 and
                                                                           // so on; pass 2 starts at 4 with step 8, pass 3 at 2
                                                                           // with step 4, and pass 4 at 1 with step 2. For
                                                                           // frameHeight 10 the rows come out as 0, 8, 4, 2, 6,
                                                                           // 1, 3, 5, 7, 9.
                                                                           default: break; } }     iSrc = iline;   iline += inc; }   int iDst = iSrc + frameTop;
        // Rows below the screen are skipped and each row is cut at the screen's right edge; j
        // starts at row i of pixelIndices, which holds frameWidth indices per row.
        if (iDst < height) {       int k = iDst * width;      int dx = k + frameLeft;    int de = dx + frameWidth;  if (k + width < de) {     de = k + width; }   int j = i * frameWidth;
                                                                                                                           // Any byte index is inside the 256-entry tables that
                                                                                                                           // readColorTable builds. A color of 0 is skipped and
                                                                                                                           // leaves the base pixel: readContents sets the
                                                                                                                           // transparent entry to 0 for this, and entries past
                                                                                                                           // the palette's read size are also 0.
                                                                                                                           while (dx < de){  int index = pixelIndices[j++] & 0xff;    int color = activeColorTable[index];    if (color != 0) {
                                                                                                                            framePixels[dx] = color;  } dx++;        }  }  }
                                                                                                                                                                                          // The composed pixels become an immutable image with
                                                                                                                                                                                          // alpha ignored, which readContents stores and keeps
                                                                                                                                                                                          // as previousFrame.
                                                                                                                                                                                          currentFrame = Image.createRGBImage(framePixels, width, height, false); }


                                                                                                                                                                                          /**
                                                                                                                                                                                           * Returns the image stored for frame n, or null when
                                                                                                                                                                                           * n is outside 0 to frameCount - 1.
                                                                                                                                                                                           */
                                                                                                                                                                                          public final Image getFrame(int n)
{  Image im = null;
 if (n >= 0 && n < frameCount) {    im = ((ImageFrame) frames.elementAt(n)).image;}
 // decode returns 0 on success, 1 when the data is not a GIF, breaks off or is malformed, and 2
 // for a null stream. Frames stored before an error stay in the list and in the count, and a
 // non-null stream is closed whatever the status.
 return im; } public final int decode(DataInputStream _is)
                  {   status = 0; frameCount = 0;frames = new Vector();
// Dropping the palettes keeps a palette of an earlier stream from being used when this one has
// none.
globalColorTable = null;  localColorTable = null;
// Nothing of an earlier stream carries over to this one's first frame.
prevDisposalMethod = 0; disposalMethod = 0; hasTransparency = false; delay = 0; previousFrame = null;
// readContents runs only if the header parsed, and status keeps the first error code set.
if (_is != null){reader = _is;readHeader();
                                 if (!hasError()) {   readContents();  if (frameCount < 0)  { status = 1;   }  }
																	 } else {  status = 2;  }
                                                                 // The stream is closed once decoding ends, so the
                                                                 // caller cannot read further from it.
                                                                 if (_is != null) {
                                                                 try {     _is.close();
															 } catch (IOException e) { }
                                                                 }
															 return status;
                                                                         }

															              private boolean hasError(){return ((status != 0)?true:false);
															    }
                                                                               /**
                                                                                * Reads the 6-byte signature, the little-endian
                                                                                * screen size, the packed flags, the background
                                                                                * index and the aspect byte, then the global
                                                                                * palette. Only the first three signature bytes are
                                                                                * checked, so any version is accepted.
                                                                                */
                                                                               private void readHeader()
																	  {
                                                                               String id = "";
																		 for (int i = 0; i < 6; i++){
                                                                               id = id + (char) readByte();
																		           }
                                                                               if (!id.startsWith("GIF")){status = 1;
																                  return; }
                                                                                  width = readShort();  height = readShort();
                                                                                  // At the end of the stream readShort returns -1,
                                                                                  // which fails this test. The long product keeps
                                                                                  // width * height from overflowing the pixel buffers
                                                                                  // in renderFrame.
                                                                                  if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) { status = 1; return; }

															             int packed = readByte();

                                                                            // Bit 0x80 flags the global table and the low 3 bits
                                                                            // k give its size as 2 << k: k = 0 means 2 entries,
                                                                            // k = 7 means 256.
                                                                            hasGlobalTable = (packed & 0x80) != 0;    globalTableSize = 2 << (packed & 7);bgIndex = readByte();
                                                                                              readByte(); // Pixel aspect ratio.

                                                                                       if (hasGlobalTable && !hasError()) {

                                                                                 globalColorTable = readColorTable(globalTableSize);
                                                                                 // bgColor is set only for an in-range index;
                                                                                 // otherwise it keeps its earlier value.
                                                                                 if (globalColorTable != null && bgIndex >= 0 && bgIndex < globalColorTable.length) { bgColor = globalColorTable[bgIndex]; }    }
																      }





                                                                       /**
                                                                        * Returns 0 to 255, or -1 at the end of the stream
                                                                        * without touching status; only an IOException sets
                                                                        * status 1. The byte loop in readContents then sees
                                                                        * -1 as an unknown block and fails there.
                                                                        */
                                                                       private int readByte(){ int curByte = 0;
                                                                               try { curByte = reader.read();     } catch (IOException e) {   status = 1;  } return curByte;}

                                                                                    private int[] readColorTable(int n){
                                                                                     // Reads n RGB triples and packs each into an opaque
                                                                                     // 0xAARRGGBB value, so bytes 0x12 0x34 0x56 become
                                                                                     // 0xff123456. A short read sets status 1 and returns
                                                                                     // null.
                                                                                     int bufSize = n * 3;   int[] colorTable = null;byte[] rgbBuffer = new byte[bufSize];   int i = 0;
                                                                                   try {   for (i = 0; i < bufSize; i++){ rgbBuffer[i] = reader.readByte();   }
                                                                                 } catch (IOException e) { } if (i < bufSize) {status = 1;  } else {   colorTable = new int[256];
																                 // The table always has 256 entries whatever n is, so
																                 // any byte index is in range and entries past n stay
																                 // 0.
																                 i = 0;  
																				                  int j = 0;      while (i < n) {   int r = rgbBuffer[j++] & 0xff;     int g = rgbBuffer[j++] & 0xff;  int b = rgbBuffer[j++] & 0xff;   colorTable[i++] = 0xff000000 | (r << 16) | (g << 8) | b; }

                                                                                   }    return colorTable; }

																/*
                                                                 * Blocks after the header (GIF87a or GIF89a), the logical screen
                                                                 * descriptor and the global color table (if present):
                                                                 *   21  Extension (F9 Graphic Control Ext., FF Application Ext.)
                                                                 *   2C  Image Descriptor, local color table and image data
                                                                 *   3B  Trailer
                                                                 */

                                                                   /**
                                                                    * Start Reading The GIF Data.
                                                                    */
                                                                      private void readContents(){
                                                                   // Loops until the trailer or the first error. A
                                                                   // stray zero byte is skipped; any other unknown
                                                                   // byte, -1 at the end of the stream included, sets
                                                                   // status 1.
                                                                   boolean done = false; int transColor;
                                                                   while (!done && !hasError()) {int code = readByte();   switch (code) {

                                                                                                                                  case 0: break;   // Zero byte, ignore it.

                                                                          case 33: // Extension.
                                                                          switch (code = readByte()) {
                                                                                     case 249:
                         // Graphics Control Extension

                                                            readByte(); // Block size.
                                                         int flag = readByte();
                                                                                    // Bits 2 to 4 of the flags hold the disposal method,
                                                                                    // and 0 is stored as 1 so that renderFrame still
                                                                                    // lays the previous frame under the next. Bit 0
                                                                                    // turns on transparency for the next image.
                                                                                    disposalMethod = (flag & 0x1c) >> 2; if (disposalMethod == 0){ disposalMethod = 1; }hasTransparency = (flag & 0x1) != 0;

                                                        delay = readShort() * 10; // Keep the delay between two frames,
                                                        transparentIndex = readByte();
                                                        // Block terminator of the extension.
                                                        readByte();
                                                        break;                  case 255:
                                                        readBlock();
                                                        // The first sub-block holds the application
                                                        // identifier; both outcomes skip the remaining
                                                        // sub-blocks.
                                                        String app = "";
																											       for (int i = 0; i < 11; i++) {
                                                        app = app + (char) blockBuffer[i];
                                                           }
                                                           if (app.equals("NETSCAPE2.0")){
                                                        skipAppExtension(); } else {
                                                skipSubBlocks();
                                          }
                                      break;
                              default:
                                skipSubBlocks();
                      }
                      break;
              case 44: // IMAGE_TAG.

                           frameLeft = readShort(); frameTop = readShort(); frameWidth = readShort();
                                   frameHeight = readShort(); int packed = readByte();
                   hasLocalTable = (packed & 0x80) != 0; // 1 : local color table  0 : use global color table
                   // Bit 0x40 marks interlaced rows; the low 3 bits size the local table as in
                   // readHeader.
                   interlaced = (packed & 0x40) != 0; localTableSize = 2 << (packed & 7);

                   // Without a local palette the global table is used directly, so the
                   // transparency change below edits the shared global table and has to be undone
                   // after the frame.
                   if (hasLocalTable)
                   {  localColorTable = readColorTable(localTableSize);  activeColorTable = localColorTable;}   else
                   { activeColorTable = globalColorTable; if (bgIndex == transparentIndex)
                     {   bgColor = 0; }
                   }

                           transColor = 0;
                                       if (activeColorTable == null) {
                                          // A missing palette, or a transparent index beyond the
                                          // palette, fails the stream before any index lookup.
                                          status = 1;} else if (hasTransparency && (transparentIndex < 0 || transparentIndex >= activeColorTable.length)) {
                                          status = 1;}

                                 if (hasTransparency && !hasError())
                                     {  transColor = activeColorTable[transparentIndex];
                                    // Setting the transparent entry to 0 makes renderFrame skip
                                    // those pixels; the real color is put back once the frame is
                                    // stored.
                                    activeColorTable[transparentIndex] = 0; }


                            if (!hasError()){

                            // The long product keeps frameWidth * frameHeight from overflowing
                            // npix; break leaves the switch, and the nonzero status ends the loop.
                            if (frameLeft < 0 || frameTop < 0 || frameWidth < 0 || frameHeight < 0 || (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
                                     status = 1; break; }
                            int npix = frameWidth * frameHeight;

                            if (pixelIndices == null || pixelIndices.length < npix){
                                     // Decoding buffers are created once and kept for later frames
                                     // and streams; pixelIndices only grows.
                                     pixelIndices = new byte[npix];  } if (prefixTable == null)  {  prefixTable = new short[4096];  }
                            if (suffixTable == null) { suffixTable = new byte[4096];    } if (decodeStack == null) { decodeStack = new byte[4097];  }

                                    int data_size = readByte();
                                    // This is the LZW minimum code size. Above 11, the first code
                                    // width would exceed 12 bits and the 4096-entry tables.
                                    if (data_size < 0 || data_size > 11) { status = 1; break; }
                              int clear = 1 << data_size;
                               // For data_size 8, clear is 256, end of information is 257, the
                               // first free table slot is 258, and codes start 9 bits wide with
                               // mask 511.
                               int end_of_information = clear + 1; int available = clear + 2; int old_code = -1;  int code_size = data_size + 1;
                         int code_mask = (1 << code_size) - 1;

                           // Each root code stands for its own index as a one-byte string.
                           for (int i = 0; i < clear; i++)
                          {prefixTable[i] = 0;           suffixTable[i] = (byte) i; }

                           int datum = 0; int first = 0; int top = 0; int pi = 0; int bi = 0; int count = 0; int bits = 0;
                                 int code2;
                         int i = 0;
                                      // Each pass pulls input bits, decodes one code onto
                                      // decodeStack, or pops one pixel. i advances only on a pop,
                                      // so the loop ends after npix pixels or on a break for
                                      // exhausted data, the end code, a code beyond the table or a
                                      // full table.
                                      for (i = 0; i < npix; )
                     {     if (top == 0) {
                                      if (bits < code_size)
                                     {  if (count == 0) {
                                 // Bits are gathered least significant first: each sub-block byte
                                 // is shifted above the bits already held, one byte per pass,
                                 // until a whole code is there. A zero-length or missing sub-block
                                 // ends the image.
                                 count = readBlock();  if (count <= 0)  { break; } bi = 0; } datum += (blockBuffer[bi] & 0xff) << bits;    bits += 8;  bi++;   count--; continue;  }
                                           // A valid code is at most the next free slot; anything
                                           // higher, or the end code, ends the image data.
                                           code = datum & code_mask; datum >>= code_size; bits -= code_size;    if (code > available || code == end_of_information) {
                              // Clear resets the code width and the free slot but keeps the roots,
                              // and the next code is then handled as a first code.
                              break; } if (code == clear) {  code_size = data_size + 1; code_mask = (1 << code_size) - 1; available = clear + 2;
                                          old_code = -1;  continue;
                                      } if (old_code == -1) {  decodeStack[top++] = suffixTable[code];
                                              // The first code after a clear is a root: its byte
                                              // is output and it becomes the prefix of the next
                                              // entry.
                                              old_code = code;
                                              first = code;

                                          // code == available is the case where the new string is
                                          // the previous one plus its own first byte, so that byte
                                          // is pushed now and the previous code is expanded on top
                                          // of it.
                                          continue; }code2 = code; if (code == available) {
                                       decodeStack[top++] = (byte) first;
                                    code = old_code; }
                                 // Walks the prefix chain back to a root, pushing bytes last to
                                 // first; first becomes that root's byte.
                                 while (code > clear)
                                                  {   decodeStack[top++] = suffixTable[code];   code = prefixTable[code];
                                             }  first = suffixTable[code] & 0xff; if (available >= 4096) {break; } decodeStack[top++] = (byte) first;  prefixTable[available] = (short) old_code;
                                   // The new entry is the previous string followed by this
                                   // string's first byte; the check before it stops decoding once
                                   // all 4096 slots are in use.
                                   suffixTable[available] = (byte) first;  available++;

                                      // The width grows when the next free slot reaches a power of
                                      // two. With 9-bit codes, slot 512 gives 512 & 511 == 0, so
                                      // code_size becomes 10 and the mask 511 + 512 = 1023; growth
                                      // stops at 12 bits.
                                      if ((available & code_mask) == 0 && available < 4096) {
                                // code2 keeps the code as read, before the special case rewrote
                                // code, as the next entry's prefix. Popping from the top emits
                                // each string first byte first.
                                code_size++;   code_mask += available;  }        old_code = code2; }    top--;  pixelIndices[pi++] = decodeStack[top];   i++;      }for (i = pi; i < npix; i++)  {

                                          // Pixels the data never reached get index 0.
                                          pixelIndices[i] = 0; }
                                  // A frame whose data ran out before its pixels has read its terminator already.
                                  if (pi == npix || blockSize != 0) { skipSubBlocks(); }  if (!hasError())
                                      {  frameCount++;
                                 // A blank mutable image of the full logical screen starts the
                                 // frame; renderFrame replaces currentFrame with the composed
                                 // result, which is what gets stored.
                                 currentFrame = Image.createImage(width, height); renderFrame();
                                        frames.addElement(new ImageFrame(currentFrame, delay));
                                               if (hasTransparency)
                                              {  activeColorTable[transparentIndex] = transColor;
                                         }  prevDisposalMethod = disposalMethod;    prevFrameLeft = frameLeft; prevFrameTop = frameTop;               prevFrameWidth = frameWidth;
                                                      // This frame's disposal, rectangle and background
                                                      // are kept for the next call to renderFrame. The
                                                      // local palette is dropped so the next frame cannot
                                                      // inherit it.
                                                      prevFrameHeight = frameHeight;   previousFrame = currentFrame;                                                         disposeBgColor = bgColor;     localColorTable = null;
                                            }
                                          }
                                       break;  case 59:
                                     done = true;
                                  break;
                     default:
                                // Unknown introducer, including -1 at the end of the stream.
                                status = 1;
                     } } }private void skipSubBlocks()
                    {   do {
                          // Reads sub-blocks until a zero length byte, the end of the stream or an
                          // error.
                          readBlock();    } while (blockSize > 0 && !hasError());
                              }
                                  /**
                                   * Reads the remaining sub-blocks in the same way as
                                   * skipSubBlocks.
                                   */
                                  private void skipAppExtension()
                              {

                                   do {
                                readBlock();
                    } while (blockSize > 0 && !hasError());
        }
         private int readShort(){


                             // Two bytes, low byte first: 0x40 then 0x01 give 0x0140, which is
                             // 320. At the end of the stream both reads give -1, and the result is
                             // -1.
                             return readByte() | (readByte() << 8);
                        }

                           private int readBlock(){
                      // Reads one sub-block's length byte, then that many bytes into blockBuffer,
                      // looping because read may return fewer than asked. It returns the count
                      // read, and a short block sets status 1; at the end of the stream the length
                      // is -1, so 0 is returned without an error.
                      blockSize = readByte();int n = 0;
                       if (blockSize > 0) {
         try {
              int count = 0;  while (n < blockSize) {if ((count = reader.read(blockBuffer, n, blockSize - n)) == -1){break;     } n += count;
          }
               } catch (IOException e) {
        }
        }
       if (n < blockSize){
           status = 1;
      } return n;    }
}
