/*
 * Holds the menu screen's save data and draws its menu widgets. The load methods read byte records
 * through DataReader.recordOp in mode 1 and treat a first byte of -1 as no stored record. They
 * fill items, partyMembers, counters, progress and config, and saveUnits writes units back in mode
 * 2 in the layout readUnit parses. Drawing goes through Renderer and clips on GameKeys.screen,
 * then restores a full 240x320 clip; the scrolling draws keep their position in fields, so they
 * animate only when called once per frame. loadConfig must run before loadExtra and
 * updateDifficulty, which read or write progress.
 */
package org.selvano.gamedata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen {
  
  static Assets assets;
  static Image display;
  static Graphics screen;
  static Graphics graphics;
  static Engine engine;
  
  public StringBuffer[] textPage1, textPage2, textPage3, textPage4;
  public StringBuffer[] labels;
  public byte[] loadedBytes;
  public byte[] header;
  public String statusText;
  public String[] options;
  public byte   selectedIndex;
  public byte   level;
  public byte   health;
  public byte   speed;
  public byte   mode;
  public short  scrollX;
  public short  scrollY;
  public byte[][][] tileMap;
  public byte[] tileData;
  public byte[] counters;
  public byte   partyCount;
  public byte   itemCount;
  public Unit   selectedUnit;
  public Unit[] partyMembers;
  public Unit[] items;
  public byte[] progress;
  public byte[] config;
  public byte[] slots;
  public byte[] extra;
  public byte[][] iconTable;
  final byte[] stepTable = {20, 36, 40, 24, 24, 40, 36, 20};
  final short[] scrollSteps = {0, 90, 180, 270, 0x2000, 8282, 8372, 8462};
  /**
   * Left edge of the name box text; drawNameBox moves it and resets it.
   */
  public int textX = 120;
  public String text = "";
  /**
   * Horizontal position of the drawHeader ticker; it starts at 240, the right screen edge, and
   * moves 2 px left per call.
   */
  public int textPos = 240;
  public String hint = "";
  /**
   * Frame counter for the bobbing mark in drawList; it wraps to 0 after passing 100.
   */
  private byte pageTurn = 0;
  public byte pageTotal = 0;
  public byte pageIndex = 0;
  /**
   * Entries 0 and 1 are the step counters (0..12) of drawScrollBar's two branches.
   */
  public byte[] scrollOffset = new byte[4];
  public byte[] stats = new byte[4];
  public byte[] flash = new byte[4];
  public byte[][] tables = new byte[4][2];
  public byte[][] tableBuffers = new byte[2][2];
  /**
   * Same defaults that updateDifficulty(true) restores.
   */
  public byte difficulty = 3;
  public byte maxWait = 10;
  
  // Width taken up by the '#' markers found in the text
  public static short measureSeparators(String text) {
    byte searchPos = 0;
    byte position = (byte)text.indexOf("#", 0);
    // A marker at index 0 is treated as found at 1, so the search resumes at 2; it still counts
    // once.
    if (position == 0) {
      position = 1;
    }
    byte count = 0;
    while (position != -1) {
      // Resumes the search one past the marker just found.
      searchPos = (byte)(position + 1);
      position = (byte)text.indexOf("#", searchPos);
      count++;
    }
    // Each marker is charged the width of "#1", so "a#1b#2" gives twice that width; drawNameBox
    // subtracts this from the full text width.
    return (short)(count * DataReader.getInstance().textWidth("#1"));
  }

  private void readUnit(ByteArrayInputStream stream, Unit unit, byte[][] buffers) throws IOException {
    // Per unit, the layout is an 18-byte header followed by five little-endian shorts, 28 bytes in
    // all. Only stats[0..4] are filled.
    unit.header = new byte[18];
    unit.stats = new short[8];
    stream.read(unit.header);
    header = new byte[10];
    stream.read(header);
    for (int i = 0; i < 5; i++) {
      // Low byte comes first, so bytes 0x34, 0x12 give 0x1234.
      unit.stats[i] = (short)(((header[i * 2 + 1] & 0xFF) << 8) | (header[i * 2 + 0] & 0xFF));
    }
    // Header byte 0 picks which row of buffers is handed to the unit.
    unit.setData(buffers[unit.header[0]]);
    header = null;
  }

  /**
   * Mirror of readUnit: header bytes, then each of the five stats low byte first.
   */
  private static void writeUnit(ByteArrayOutputStream stream, Unit unit) throws IOException {
    stream.write(unit.header);
    for (int i = 0; i < 5; i++) {
      stream.write((byte)(unit.stats[i] & 0xFF));
      stream.write((byte)((unit.stats[i] >> 8) & 0xFF));
    }
  }

  public static void drawTitle(String title, int y) {
    // One extra 20 px line per full 13 characters; a 30-character title gives 2, so the box is 8 +
    // 3*20 = 68 px high. The box spans x -5 to 245, past both edges of the 240-wide screen.
    byte lines = (byte)(title.length() / 13);
    Renderer.getInstance().fillBox(-5, y, 250, 8 + (lines + 1) * 20, 3);
    drawWrapped(title, 120, y + 3, 13, 0);
  }
  
  public static void drawOptions(Object[] options, int x, int y, int width, int rows, int selected) {
    for (byte i = 0; i < options.length; i++) {
      // Rows are 28 px high plus a gap of rows px. The selected row uses fill 1 and text color 0,
      // the others fill 0 and color 3; anchor 17 is HCENTER|TOP, centering the text on x +
      // width/2.
      Renderer.getInstance().fillBox(x, y + (28 + rows) * i, width, 28, i == selected ? 1 : 0);
      Renderer.getInstance().drawText(options[i].toString(), x + (width >> 1), y + 2 + (28 + rows) * i, 17, i == selected ? 0 : 3, 1);
    }
  }

  public static void drawWrapped(String text, int x, int y, int lineLength, int color) {
    // Splits into lineLength-character chunks 20 px apart; 30 characters at 13 give chunks 0-13,
    // 13-26 and 26-30. A text that fits on one line is drawn with style 1 instead of 0.
    byte lines = (byte)(text.length() / lineLength);
    for (byte i = 0; i <= lines; i++) {
      if (lines == 0) {
        Renderer.getInstance().drawText(text, x, y, 17, color, 1);
      } else {
        Renderer.getInstance().drawText(text.substring(i * lineLength, i + 1 > lines ? text.length() : (i + 1) * lineLength), x, y + i * 20, 17, color, 0);
      }
    }
  }

    public static String readString(String resource) {
        // Resets the reader offset so the whole resource (index -1) is parsed from its start; only
        // the first string is returned.
        DataReader.getInstance().readOffset = 0;
      byte[] data = DataReader.getInstance().readResource(resource, -1);
      StringBuffer[] lines = DataReader.getInstance().readStringArray(data);
      return lines[0].toString();
    }

    public static byte[] loadRecord(int index) {
        return DataReader.getInstance().readResource("4", index);
    }

    public final void loadUnits(int type, byte[][] buffer) {
        // Record 8 holds items (type 0) and record 9 party members. Each is a count byte followed
        // by that many 28-byte units.
        this.loadedBytes = DataReader.getInstance().recordOp(8 + type, null, 1);
        try {
            ByteArrayInputStream stream;
            if (type == 0) {
                // The array is replaced before the empty check, so an empty record also drops
                // previously loaded units.
                items = new Unit[95];
                if (loadedBytes[0] == -1) {
                    itemCount = 0;
                    return;
                }
                stream = new ByteArrayInputStream(loadedBytes);
                itemCount = (byte)stream.read();
                for (byte i = 0; i < itemCount; i = (byte)(i + 1)) {
                    items[i] = new Unit();
                    readUnit(stream, items[i], buffer);
                }
            } else {
                partyMembers = new Unit[5];
                if (loadedBytes[0] == -1) {
                    partyCount = 0;
                    return;
                }
                stream = new ByteArrayInputStream(loadedBytes);
                partyCount = (byte)stream.read();
                for (byte i = 0; i < partyCount; i = (byte)(i + 1)) {
                    partyMembers[i] = new Unit();
                    readUnit(stream, partyMembers[i], buffer);
                }
            }
            stream.close();
            loadedBytes = null;
        } catch (Exception e) {
            // Read failures are only printed; the arrays keep whatever units were read so far.
            e.printStackTrace();
        }
    }

    // Scrolls the text leftwards inside a clipped strip, wrapping around when it has passed
    public final void drawHeader(String text, int y, int margin, int color, int style) {
        short textWidth = (short)DataReader.getInstance().textWidth(text);
        textPos -= 2;
        // Once the text's right end passes twice the margin, it restarts at 241, just off screen.
        // Width 100 with margin 10 restarts when textPos drops below -80.
        if (textWidth + textPos < margin << 1) textPos = 241;
        GameKeys.screen.clipRect(margin, y, 240 - (margin << 1), 25);
        Renderer.getInstance().drawText(text, textPos, y, 0, color, style);
        GameKeys.screen.setClip(0, 0, 240, 320);
    }

    // Draws ten bands whose heights follow the current step, then moves the step toward open or closed
    public final void drawScrollBar(Graphics graphics, int slot, boolean pause, boolean forScroll) {
        graphics.setColor(0);
        short height;
        if (!pause) {
            // Band height starts at 2 << step and halves per band. Each band is filled for 12
            // minus that height, and the fill is dropped once the height passes 12. At step 3,
            // bands 9 to 5 get 0, 4, 8, 10 and 12 px.
            height = (short)(2 << scrollOffset[0]);
            for (byte i = 9; i >= 0; i = (byte)(i - 1)) {
                if (12 - height > 0) 
                    graphics.fillRect(0, slot + i * 12 + (height < 2 ? 0 : height), 240, 12 - (height < 2 ? 0 : height));
                height /= 2;
            }                        
            // forScroll opens the strip one step per call up to 12. At step 12 every band's height
            // is at least 16, so nothing is drawn; otherwise the strip closes toward 0, where all
            // bands are nearly full.
            if ((forScroll) && (scrollOffset[0] < 12)) scrollOffset[0]++;
            else if ((!forScroll) && (scrollOffset[0] > 0)) scrollOffset[0]--;
        } else {
            height = (short)(2 << scrollOffset[1]);
            // Same shading as above but laid out top-down from the slot, with the fill anchored at
            // each band's top and its own step counter.
            for (byte i = 0; pause && i < 10; i++) {
                if (12 - height > 0) 
                  graphics.fillRect(0, slot + i * 12, 240, 12 - (height < 2 ? 0 : height));
                height /= 2;
            }
            if ((forScroll) && (scrollOffset[1] < 12)) scrollOffset[1]++;
            else if ((!forScroll) && (scrollOffset[1] > 0)) scrollOffset[1]--;
        }
    }

    public final void drawPage(StringBuffer[] array, int itemsPerPage, int y) {
        // pageIndex picks which slice of itemsPerPage lines is shown, 22 px apart.
        byte start = (byte)(pageIndex * itemsPerPage);
        for (byte i = start; (i < start + itemsPerPage) && (i < array.length); i = (byte)(i + 1)) {
            Renderer.getInstance().drawText(array[i].toString(), 120, (i - start) * 22 + y, 17, 3, 0);
        }
        if (array.length > itemsPerPage) {
            int pages = array.length / itemsPerPage;
            // Rounds up, so 7 lines at 3 per page give 3 pages. pageTotal is only updated here, so
            // code bounding pageIndex relies on this draw having run.
            pageTotal = (byte)(pages + ((array.length % itemsPerPage != 0) ? 1 : 0));
            // Anchor 33 is HCENTER|BOTTOM, putting the "n/total" indicator at the bottom edge.
            Renderer.getInstance().drawText(new StringBuilder(String.valueOf(pageIndex + 1)).append("/").append(pageTotal).toString(), 120, 318, 33, 3, 0);
            Renderer.getInstance().drawScroll(120, 308, 57, true);
        } else pageTotal = 1;
    }

    public final void drawList(StringBuffer[] array, int y, int x, int frameStyle) {
        // frameStyle 0 draws bare lines, 1 adds a frame, and 2 also adds a mark under the last
        // line.
        if (frameStyle != 0){
            Renderer.getInstance().fillFrame(x - 5, y, 250, 12 + array.length * 20);
            if (frameStyle == 2) {
                // The mark drops 1 px on every third value of pageTurn, which makes it bob.
                Renderer.getInstance().drawScrollMark(8, x + 120, y + 4 + array.length * 20 + ((pageTurn % 3 == 0) ? 1 : 0), 0, 0);
                if (pageTurn++ > 100) pageTurn = 0;
            }
        }
        for (byte i = 0; i < array.length; i++) {
            Renderer.getInstance().drawText(array[i].toString(), x + 19, y + 4 + i * 20, -1, 1);
        }
    }

    public final void drawNameBox(String text) {
        // Measures visible width by subtracting the width charged for '#' markers.
        short length = (short)(DataReader.getInstance().textWidth(text) - measureSeparators(text));
        // Text wider than the 206 px box scrolls left 2 px per call and restarts at 160 once its
        // end passes x 11. Narrower text stays pinned at 11.
        if (length > 206) {
            textX -= 2;
            if (length + textX < 11) textX = 160;
        } else {
            textX = 11;
        }
        GameKeys.screen.clipRect(11, 282, 206, 25);
        Renderer.getInstance().drawText(text, textX, 282, 0, 1);
        GameKeys.screen.setClip(0, 0, 240, 320);
    }

    public final void loadTextPage(String text, int pageNumber, int index) {
        // Only indexes 0 to 3 store a result; any other index is ignored.
        if (index == 0) {
            textPage1 = DataReader.getInstance().wrapText(text, pageNumber);
        } else if (index == 1) {
            textPage2 = DataReader.getInstance().wrapText(text, pageNumber);
        } else if (index == 2) {
            textPage3 = DataReader.getInstance().wrapText(text, pageNumber);
        } else if (index == 3) {
            textPage4 = DataReader.getInstance().wrapText(text, pageNumber);
        }
    }

    public final void updateDifficulty(boolean load) {
        if (load) {
            difficulty = 3;
            maxWait = 10;
        } else {
            // Tier in progress[3] sets difficulty/maxWait: 2 gives 4/20, 3 gives 5/40, 4 gives
            // 5/80, 5 gives 5/95. Tier 1 or any other value leaves the current values.
            if (progress[3] == 2) {
                difficulty = 4;
                maxWait = 20;
            } else if (progress[3] == 3) {
                difficulty = 5;
                maxWait = 40;
            } else if (progress[3] == 4) {
                difficulty = 5;
                maxWait = 80;
            } else if (progress[3] == 5) {
                difficulty = 5;
                maxWait = 95;
            }
        }
    }

    public final byte getUpgradeCost(boolean canUpgrade) {
        // Without an upgrade, returns the counters[103] count needed for the current tier: 5, 10,
        // 15 or 30. With canUpgrade and a count at least that high, it advances progress[3] by one
        // tier and returns -1. At tier 2, a count of 10 moves to tier 3, while 9 returns 10. Tier
        // 5 or other values return -1. updateDifficulty is not called here.
        switch (progress[3]) {
            case 1:
                if (canUpgrade && counters[103] > 4) progress[3] = 2;
                else return 5;
                break;
            case 2:
                if (canUpgrade && counters[103] > 9) progress[3] = 3;
                else return 10;
                break;
            case 3:
                if (canUpgrade && counters[103] > 14) progress[3] = 4;
                else return 15;
                break;
            case 4:
                if (canUpgrade && counters[103] > 29) progress[3] = 5;
                else return 30;
                break;
            default:
                return -1;
        }
        return -1;
    }

    public final short getSlotValue(int slot, int tier) {
        // Slots are 5-byte records: a type byte followed by two shorts at offsets 1 and 3. tier is
        // a byte offset within the record.
        return DataReader.getInstance().readShort(slots, slot * 5 + tier);
    }

    public final void saveUnits(int unitType) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {

            if (unitType == 0) {
                // The count is written as one byte, matching loadUnits' single-byte read.
                stream.write(itemCount);
                for (byte i = 0; i < itemCount; i = (byte)(i + 1))
                    writeUnit(stream, items[i]);
                DataReader.getInstance().recordOp(8, stream.toByteArray(), 2);
            } else {
                stream.write(partyCount);
                for (byte i = 0; i < partyCount; i = (byte)(i + 1))
                    writeUnit(stream, partyMembers[i]);
                DataReader.getInstance().recordOp(9, stream.toByteArray(), 2);
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final byte getSlotType(int slot) {
        return slots[slot * 5];
    }

    public final byte getSlotIcon(int slot) {
        // The slot's type byte indexes row 0 of iconTable.
        return iconTable[0][getSlotType(slot)];
    }

    public final void loadCounters() {
        loadedBytes = DataReader.getInstance().recordOp(6, null, 1);
        // With no stored record, the counters start as 105 zero bytes; otherwise the loaded array
        // itself becomes counters.
        if (loadedBytes[0] == -1) {
            counters = new byte[105];
            for (byte i = 0; i < counters.length; i++) {
                counters[i] = 0;
            }
        } else {
            counters = loadedBytes;
        }
        loadedBytes = null;
    }

  public final void loadConfig()  {
    loadedBytes = DataReader.getInstance().recordOp(10, null, 1);
    // With no stored record, defaults are used; otherwise the loaded bytes become progress and the
    // difficulty is derived from its tier.
    if (loadedBytes[0] == -1)  {
        updateDifficulty(true);
        resetConfig();
    } else {
      progress = loadedBytes;
      updateDifficulty(false);
    }
    loadedBytes = null;
  }

    public final boolean addSlot(int slotType) {
        boolean success = false;
        // Steps over the type bytes; -2 marks a free slot.
        for (byte i = 0; i < slots.length; i = (byte)(i + 5)) {
            if (slots[i] == -2) {
                slots[i] = (byte)slotType;
                // A new slot gets short 0 at offset 1 and 200 at offset 3. The method returns
                // false when no free slot exists.
                DataReader.getInstance().writeShort(0, slots, i + 1);
                DataReader.getInstance().writeShort(200, slots, i + 1 + 2);
                success = true;
                break;
            }
        }
        return success;
    }

  public final void resetConfig()  {
    progress = null;
    progress = new byte[12];
    // Fresh progress: byte 0 set to -1 and tier 1 in byte 3, the tier read by updateDifficulty and
    // getUpgradeCost.
    progress[0] = -1;
    progress[3] = 1;
  }

  public final void loadExtra() {
    // With no stored record in record 5, config becomes 7 bytes whose first byte is -3.
    config = DataReader.getInstance().recordOp(5, null, 1);
    if (config[0] == -1) {
      config = null;
      config = new byte[7];
      config[0] = -3;
    }
    
    // A first byte of 10 sets bit 0x8 in progress[2], so progress must already be loaded.
    if (config[0] == 10)
      progress[2] = (byte)(progress[2] | 0x8);
  }
}
