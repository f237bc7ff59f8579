/*
 * Static helpers shared by the game: binary decoding of resource data, one record store for saved
 * data, image loading, checks on a shared state code, input pacing, integer math and font-based
 * text wrapping. Decoding goes through the shared cursor readOffset, which readVarShort,
 * readByteArray, readByteTable and readStringArray advance. Callers reset readOffset to 0 before a
 * sequence, as loadStage, reloadStage, bytesToShorts and shortsToBytes do, and read the sections
 * in the order they sit in the data. Record access and table storage meet in loadTable, which
 * reads its data back through recordOp.
 */
package org.selvano.gamedata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import com.midp.core.Platform;

public final class DataReader
{

    private static int toUnsignedByte(byte b) //Byte类型极限是-128 到 127
    {
        int valueByte = b;                    //负值加256还原为无符号值
        if (valueByte < 0)
            valueByte += 256;                    //-27+256=229
        return valueByte;
    }

    /**
     * Same as toUnsignedByte for 16 bits: -1 becomes 65535. readResource uses it for length
     * prefixes, so a block can hold up to 65535 bytes.
     */
    private static int toUnsignedShort(short s)
    {
        int valueShort = s;
        if (valueShort < 0)
            valueShort += 65536;
        return valueShort;
    }

    public static boolean isNeutralState()
    {
        return state == -1;
    }

    /**
     * True for -1 or -2; isNeutralState accepts only -1.
     */
    public static boolean isOverState()
    {
        return state == -1 || state == -2;
    }

    public static boolean isSpecialStateB()
    {
        return state == -3 || state == -4;
    }

    public static boolean isStageMinusThree()
    {
        return state == -3;
    }

    public static boolean isStageMinusFour()
    {
        return state == -4;
    }

    /**
     * Matches -6, -5 and 53; isStageMinusSixOnly matches -6 alone.
     */
    public static boolean isStageMinusSix()
    {
        return state == -6 || state == 53 || state == -5;
    }

    public static boolean isStageMinusSixOnly()
    {
        return state == -6;
    }

    public static boolean isStageMinusSeven()
    {
        return state == -7;
    }

    public static boolean isStage48()
    {
        return state == 48;
    }

    public static boolean isStage49()
    {
        return state == 49;
    }

    public static boolean isStage51()
    {
        return state == 51;
    }

    public static boolean isStage57()
    {
        return state == 57;
    }

    public static int textWidth(String s)
    {
        return font.stringWidth(s);
    }

    public static void tickCooldown()
    {
        if (cooldown > 0)
            cooldown--;
    }

    /**
     * Returns false only when cooldown has reached 0, and then rearms it with cooldownReset, which
     * drops by one per pass down to 1. After reset() and with one tickCooldown per frame, passes
     * come at once, then after 10, 9, 8 … ticks, then on every tick.
     */
    public static boolean isCoolingDown()
    {
        boolean coolingDown = true;
        if (cooldown == 0)
        {
            cooldown = cooldownReset;
            if (cooldownReset > 1)
                cooldownReset--;
            coolingDown = false;
        }
        return coolingDown;
    }

    /**
     * cooldown 0 lets the next isCoolingDown pass at once.
     */
    public static void reset()
    {
        stopped = false;
        cooldown = 0;
        cooldownReset = 10;
    }

    public static int abs(int i)
    {
        if (i > 0)
            return i;
        else
            return -i;
    }

    /**
     * Moves current one step within [min, max] and wraps at the ends; max 0 leaves it unchanged.
     * For example current 0, min 0, max 3 with state -3 steps down to -1, which wraps to 3.
     */
    public static byte chooseDirection(int current, int min, int max) {
        if (max == 0)
            return (byte) current;
        // The parity of the state code picks the direction: odd steps down and even steps up.
        if (abs(state) % 2 == 1) {
            current--;
            if (current < min)
                current = max;
        } else {
            current++;
            if (current > max)
                current = min;
        }
        return (byte) current;
    }

    public static boolean equalsBuffer(StringBuffer stringbuffer, String s) {
        return stringbuffer.toString().equals(s);
    }

    /**
     * Prints a value kept in tenths, for example 25 gives "2.5".
     */
    public static String formatTenths(int i) {
        return (new StringBuilder(String.valueOf(i / 10))).append(".").append(i % 10).toString();
    }

    /**
     * Reads length/2 big-endian shorts from the start of the array and ignores an odd trailing
     * byte. For example {0x01, 0x02} gives 0x0102. It is the inverse of shortsToBytes.
     */
    public static short[] bytesToShorts(byte[] abyte0) {
        readOffset = 0;
        int i = abyte0.length >> 1;
        short aword0[] = new short[i];
        for (int j = 0; j < i; j++)
            aword0[j] = readVarShort(abyte0, 2);

        return aword0;
    }

    /**
     * topIndex[0] is the selected row and topIndex[1] the first visible row. The selection moves
     * through chooseDirection within [index, viewport - 1], and the window then follows it. The
     * two one-row scroll checks run before the wrap checks.
     */
    public static void updateScroll(byte[] topIndex, int index, int viewport, int visibleRows) {
        if (viewport == 0) return;
        topIndex[0] = chooseDirection(topIndex[0], index, viewport - 1);
        // Selection moved just above the window: scroll up one row. For example, with visibleRows
        // 4 and window start 0, a selection moving from 3 to 4 meets 0 + 4 and scrolls the window
        // to 1.
        if (topIndex[1] - 1 == topIndex[0]) {
            topIndex[1]--;
        } else if (topIndex[1] + visibleRows == topIndex[0]) {
            topIndex[1]++;
        } else if (topIndex[0] == viewport - 1) {
            // The selection wrapped to the last row, so the last visibleRows rows are shown. For
            // example viewport 10, index 0 and visibleRows 4 give 6. When there are fewer rows
            // than that, the window starts at index.
            topIndex[1] = (byte) ((viewport - index >= visibleRows) ? (viewport - visibleRows) : index);
        } else if (topIndex[0] == index) {
            topIndex[1] = (byte) index;
        }
    }

    /**
     * Reads record 11 in the layout packShortTable writes: a count byte, then for each row a
     * length byte followed by little-endian shorts. A length of 0 leaves that row null.
     */
    public static short[][] loadTable()
    {

        ByteArrayInputStream is = new ByteArrayInputStream(recordOp(11, null, 1));

        // A single byte holds the count, so tables have at most 255 rows.
        short[][] array = new short[is.read()][];
        for(int i = 0; i < array.length; i++) {
            int len = is.read();
            if (len != 0) {
                array[i] = new short[len];
                for (int j = 0; j < array[i].length; j++)
                    array[i][j] = (short) (is.read() | is.read() << 8);
            }
        }
        return array;
    }

    /**
     * Output matches loadTable. ByteArrayOutputStream.write(int) keeps only the low 8 bits, so
     * table and row lengths must be 0..255. Null rows and empty rows both write 0 and read back as
     * null.
     */
    public static byte[] packShortTable(short[][] table) {

        //创建用于存储到ByteArrayOutputStream 数组输出流
        ByteArrayOutputStream is = new ByteArrayOutputStream();

        //当前表的表头的长度
        is.write(table.length);

        for(int i = 0; i < table.length; i++) {

            //当前表第i+1行长度
            if (table[i] == null)
                //空行表示0长度
                is.write(0);
            else {
                //打包当前非空行
                is.write(table[i].length);

                //写入当前行的所有数值
                for(int j = 0; j < table[i].length; j++) {
                    // Low byte first: 0x1234 is written as 0x34, 0x12.
                    is.write(table[i][j] & 255);
                    is.write(table[i][j] >> 8 & 255);
                }
            }
        }

        return is.toByteArray();
    }

    /**
     * Packs big-endian, two bytes per short: 0x1234 becomes {0x12, 0x34}. It uses readOffset as
     * its write position and leaves it at the array length, so any decode in progress loses its
     * place.
     */
    public static byte[] shortsToBytes(short[] array)
    {
        readOffset = 0;

        int size = array.length;

        byte[] tbl = new byte[size << 1];

        for(int i = 0; i < size; i++) {
            short val = array[i];
            tbl[readOffset++] = (byte) (val >> 8 & 0xFF);
            tbl[readOffset++] = (byte) (val >> 0 & 0xFF);
        }
        return tbl;
    }

    /**
     * Big-endian: {0, 0, 1, 2} gives 258. writeInt writes the same layout.
     */
    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 255) << 24)
                | ((bytes[offset + 1] & 255) << 16)
                | ((bytes[offset + 2] & 255) << 8)
                | (bytes[offset + 3] & 255);
    }

    public static void writeInt(int val, byte[] bytes, int offset) {
        bytes[offset] = (byte) (val >> 24 & 0xFF);
        bytes[offset + 1] = (byte) (val >> 16 & 0xFF);
        bytes[offset + 2] = (byte) (val >> 8 & 0xFF);
        bytes[offset + 3] = (byte) (val & 0xFF);
    }

    /**
     * Big-endian, with the sign taken from the first byte: {0xFF, 0xFE} gives -2.
     */
    public static short readShort(byte[] bytes, int offset) {
        return (short) ((bytes[offset] & 0xFF) << 8 | bytes[offset + 1] & 0xFF);
    }

    public static void writeShort(int val, byte[] bytes, int offset) {
        bytes[offset] = (byte) (val >> 8 & 0xFF);
        bytes[offset + 1] = (byte) (val & 0xFF);
    }

    /**
     * The result is little-endian; for example {0x34, 0x12} gives 0x1234. For sizes 1 and 2 each
     * shifted byte is cast down first, so the sum wraps to a byte or short.
     */
    public static long combineBytes(byte[] bytes) {
        long val = 0;
        // Sizes other than 1, 2, 4 and 8 match no case and give 0.
        int size = bytes.length;
        for(int i = 0; i < size; i++)
            switch(size) {
                case 1:
                    val += (byte) ((bytes[i] & 0xFF) << i * 8);
                    break;
                case 2:
                    val += (short) ((bytes[i] & 0xFF) << i * 8);
                    break;

                case 4:
                    // The sum is an int that widens to long with its sign, so a top byte of 0x80
                    // or more gives a negative result.
                    val += (bytes[i] & 0xFF) << i * 8;
                    break;

                case 8:
                    val += (long) (bytes[i] & 0xFF) << i * 8;
                    break;
            }
        return val;
    }

    /**
     * Reads length UTF-16 characters, two bytes each with the high byte first, starting at offset.
     */
    public static String readString(byte[] bytes, int offset, int length) {
        StringBuffer str = new StringBuffer();
        for(int i = 0; i < length; i++) {
            // The high byte is not masked, but the char cast keeps only 16 bits, so its extended
            // sign bits drop out.
            str.append((char) (bytes[(i << 1) + offset] << 8 | bytes[(i << 1) + offset + 1] & 0xff));
        }

        return str.toString();
    }

    /**
     * With isPartial true, 82 records are added in order. With isPartial false, existing records i
     * + 1 are overwritten for i from 0 to 81, except record 5. Record 12 gets 0x118 zero bytes;
     * every other record gets 0x8c bytes whose first byte is -1.
     */
    private static void fillRecords(boolean isPartial) throws RecordStoreException
    {
        byte[] empty = new byte[0x8c];
        empty[0] = -1;
        byte[] bigEmpty = new byte[0x118];
        for (int i = 0; i < 82; i++) {
            if (!isPartial && i == 4)
                continue;
            if (i == 11)
                if (isPartial)
                    recordStore.addRecord(bigEmpty, 0, bigEmpty.length);
                else
                    recordStore.setRecord(i + 1, bigEmpty, 0, bigEmpty.length);
            else if (isPartial)
                recordStore.addRecord(empty, 0, empty.length);
            else
                recordStore.setRecord(i + 1, empty, 0, empty.length);
        }

    }

    /**
     * op: 0 only opens the store, 1 reads a slot, 2 writes data to a slot, 3 resets all records, 4
     * closes the store, 5 returns {1} when recordStore.getSizeAvailable() is at most 0x3c00. Any
     * exception is printed and the method returns null.
     */
    public static byte[] recordOp(int slot, byte[] data, int op) {
        byte[] result = null;
        try {
            // The store is opened on first use and stays open across calls until op 4 closes it.
            if (recordStore == null)
                recordStore = RecordStore.openRecordStore("pk5_caihong", true);
            // An empty store is filled with its 82 default records before any operation, so op 1
            // on a new store reads defaults.
            if (recordStore.getNumRecords() == 0)
                fillRecords(true);
            if (op == 0) {
            } else if (op == 1)
                result = recordStore.getRecord(slot);
            else if (op == 2)
                recordStore.setRecord(slot, data, 0, data.length);
            else if (op == 3)
                fillRecords(false);
            else if (op == 4) {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                    recordStore = null;
                }
            } else if (op == 5 && recordStore.getSizeAvailable() <= 0x3c00)
                result = (new byte[] {1});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The count is a big-endian short at readOffset, followed by that many tables read in mode 2.
     */
    public static short[][][] read3DTable(byte[] bytes) {
        short[][][] table = new short[readVarShort(bytes, 2)][][];
        for(int i = 0; i < table.length; i++) {
            table[i] = readShortTable(bytes, 2);
        }
        return table;
    }

    /**
     * @param mode 表头与行长度的读取方式（见readVarShort）；
     *             mode为2时行内数值按高位在前读取，否则按低位在前读取
     */
    public static short[][] readShortTable(byte[] bytes, int mode) {
        // Only mode 2 reads row values big-endian. Every other mode, 0 and 1 included, reads them
        // as little-endian shorts; modes 0 and 1 only make the counts one byte.
        short[][] table = new short[readVarShort(bytes, mode)][];

        for(int i = 0; i < table.length; i++) {
            short[] array = new short[readVarShort(bytes, mode)];

            for(int j = 0; j < array.length; j++) {
                array[j] = readVarShort(bytes, mode == 2 ? 2 : -1);
            }

            table[i] = array;
        }
        return table;
    }

    /**
     * @param mode mode 0 有符号字节, mode 1 字节 + 100,
     *             mode 2 高位在前的short, 其他 低位在前的short
     */
    private static short readVarShort(byte[] bytes, int mode) {
        if (mode == 0)
            return (short) bytes[readOffset++];
        if (mode == 1)
            return (short) (bytes[readOffset++] + 100);
        if (mode == 2)
            return (short) ((bytes[readOffset++] & 0xFF) << 8 | bytes[readOffset++] & 0xff);
        else
            return (short) (bytes[readOffset++] & 0xFF | (bytes[readOffset++] & 0xFF) << 8);
    }

    /**
     * Newton's method on i * 10000, starting from 10000. The loop stops when the estimate stops
     * falling, and the result divided by 100 gives the root. For i = 4 the estimates fall 5002,
     * 2504 … 202, 200 and then hold at 200, so the result is 2. Input of 0 or less gives 0.
     */
    public static int scaledSqrt(int i)
    {
        if (i > 0) {
            int result = 10000;
            int p = i * 10000;
            do {
                int j = p / result;
                // + binds tighter than >>, so this is the mean of the quotient and the old
                // estimate.
                int k = j + result >> 1;
                if (k >= result)
                    return result / 100;
                result = k;
            } while(true);
        }
        return 0;
    }

    /**
     * The resource is a sequence of blocks, each with an unsigned big-endian 16-bit length prefix.
     * With index 0 or more, one leading byte is skipped and then index blocks before the wanted
     * one. A negative index reads the first block from the very start.
     */
    public static byte[] readResource(String resourceName, int index) {
        byte[] result = null;
        try {
            DataInputStream is = new DataInputStream(Platform.getResourceAsStream("/" + resourceName));
            if (index >= 0) {
                is.readByte();
                for(byte id = 0; id < index; id++) {
                    is.skipBytes(toUnsignedShort(is.readShort()));
                }
            }
            result = new byte[toUnsignedShort(is.readShort())];
            // Any failure prints the error and returns null.
            is.readFully(result);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Loads base0 … base(total-1). Images that fail to load stay null in the array.
     */
    public static Image[] loadImages(int total, String base) {
        Image[] images = new Image[total];
        for (short index = 0; index < images.length; index++) {
            images[index] = loadImage((new StringBuilder(String.valueOf(base))).append(index).toString());
        }

        return images;
    }

    /**
     * Adds the leading "/" and the ".png" suffix. Any failure is swallowed and gives null.
     */
    public static Image loadImage(String name) {
        Image image = null;
        try {
            image = Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            //捕捉所有异常
        }
        return image;
    }

    /**
     * Created lazily. The constructor also stores itself, so the latest DataReader built is
     * returned.
     */
    public static DataReader getInstance() {
        if (instance == null) {
            instance = new DataReader();
        }
        return instance;
    }

    /**
     * Reads name.data as one block and name.png as the image. The three table sections are parsed
     * in file order; Java evaluates arguments left to right, which keeps them in sequence. mode
     * true reads byte tables, and false reads short tables with big-endian counts.
     */
    public static Stage loadStage(String name, boolean mode) {
        byte[] data = readResource((new StringBuilder(String.valueOf(name))).append(".data").toString(), -1);
        System.out.println("name   "+name);
        readOffset = 0;
        return mode ? Stage.create(loadImage(name), readByteTable(data), readByteTable3D(data), readByteTable3D(data)) : Stage.create(loadImage(name), readShortTable(data, 2), read3DTable(data), read3DTable(data));
    }

    /**
     * Same parse as loadStage, but into an existing stage after clearing it.
     */
    public static void reloadStage(Stage stage, String name, boolean mode) {
        byte[] data = readResource((new StringBuilder(String.valueOf(name))).append(".data").toString(), -1);
        readOffset = 0;
        stage.clear();
        if (mode)
            stage.load(loadImage(name), readByteTable(data), readByteTable3D(data), readByteTable3D(data));
        else
            stage.load(loadImage(name), readShortTable(data, 2), read3DTable(data), read3DTable(data));
    }

    /**
     * Returns i * j / k truncated to a short; a k of 0 or less counts as 1. For example 50, 3, 4
     * gives 37.
     */
    public static short scaleValue(int i, int j, int k)
    {
        if (k <= 0)
            k = 1;
        return (short) (i * j / k);
    }

    /**
     * Limits target to at most max away from current. Within that range it returns target
     * unchanged, unless flag is set; then it moves only one step toward it. For example current
     * 10, target 0, max 4 gives 6. Current 10, target 8 gives 9 with flag and 8 without.
     */
    public static short stepToward(int current, int target, int max, boolean flag)
    {
        if (current > target && current - max > target)
            target = current - max;
        else
        if (current < target && current + max < target)
            target = current + max;
        else
        if (flag && current > target)
            target = current - 1;
        else
        if (flag && current < target)
            target = current + 1;
        return (short) target;
    }

    /**
     * One unsigned length byte (0..255), then that many raw bytes.
     */
    public static byte[] readByteArray(byte[] bytes) {
        byte[] array = new byte[toUnsignedByte(bytes[readOffset++])];

        for(int i = 0; i < array.length; i++)
            array[i] = bytes[readOffset++];

        return array;
    }

    /**
     * A row-count byte, then that many length-prefixed byte arrays; readByteTable3D nests one more
     * level the same way.
     */
    public static byte[][] readByteTable(byte[] bytes) {
        byte[][] table = new byte[toUnsignedByte(bytes[readOffset++])][];
        for(int i = 0; i < table.length; i++)
            table[i] = readByteArray(bytes);
        return table;
    }

    private static byte[][][] readByteTable3D(byte[] bytes) {
        byte[][][] table = new byte[toUnsignedByte(bytes[readOffset++])][][];
        for(int i = 0; i < table.length; i++)
            table[i] = readByteTable(bytes);
        return table;
    }

    /**
     * Subtracts val / ratio, truncated toward zero, so ratio must be nonzero. For example 25 with
     * ratio 10 gives 23. When that share is 0, clamp moves one step toward zero and otherwise the
     * value snaps to 0: 5 with ratio 10 gives 4 with clamp and 0 without.
     */
    public static short decay(int val, int ratio, boolean clamp)
    {
        if (val / ratio != 0)
            val -= val / ratio;
        else
        if (clamp && val > 0)
            val--;
        else
        if (clamp && val < 0)
            val++;
        else
            val = 0;
        return (short) val;
    }

    /**
     * Clearing the sign bit keeps the result in [0, i); i must be positive.
     */
    public static int randomBelow(int i)
    {
        return (random.nextInt() & 0x7fffffff) % i;
    }

    /**
     * abyte0[0] is kept below i. When it already is, abyte0[1] is set so that it sits on the last
     * of j rows: 5, with i 10 and j 4, gives 2. Otherwise it is pulled down to i - 1. Both values
     * are then floored at 0.
     */
    public static void clampCursor(byte[] abyte0, int i, int j)
    {
        if (abyte0[0] < i)
            abyte0[1] = (byte) (abyte0[0] - j + 1);
        else
            abyte0[0] = (byte) (i - 1);
        if (abyte0[0] < 0)
            abyte0[0] = 0;
        if (abyte0[1] < 0)
            abyte0[1] = 0;
    }

    /**
     * A count byte, then strings that each have an unsigned length byte counted in characters.
     */
    public static StringBuffer[] readStringArray(byte[] bytes) {
        StringBuffer[] array = new StringBuffer[toUnsignedByte(bytes[readOffset++])];
        for(int i = 0; i < array.length; i++) {
            short length =bytes[readOffset];
            if (length < 0)
                length += 256;
            array[i] = new StringBuffer(readString(bytes, readOffset + 1, length));
            // Skips the length byte and two bytes per character: length 3 moves on by 7.
            readOffset = (length << 1) + 1 + readOffset;
        }
        return array;
    }

    public static StringBuffer[][] readStringTable(byte[] bytes) {
        // A row-count byte, then that many string arrays.
        StringBuffer[][] table = new StringBuffer[bytes[readOffset++]][];
        for(byte i = 0; i < table.length; i++)
            table[i] = readStringArray(bytes);

        return table;
    }

    /**
     * Returns i - (62 - i) / 2, floored at 0. For example 30 gives 30 - 16 = 14, and 10 gives 0.
     */
    public static short computeOffset(int i)
    {
        int k = i - (62 - i) / 2;
        if (k < 0)
            k = 0;
        return (short) k;
    }

    /**
     * Skips two leading bytes, decodes little-endian UTF-16 pairs, then splits on '\n'. An odd
     * byte count after the first two reads past the end and returns null through the catch.
     */
    public static String[] splitLines(byte[] bytes) {
        try {

            int c = 0;
            StringBuffer text = new StringBuffer("");

            for(int i = 2; i < bytes.length;) {

                int c1 = bytes[i++];
                if (c1 < 0) c1 += 256;
                int c2 = bytes[i++];
                if (c2 < 0) c2 += 256;

                c = (c2 << 8) + c1;
                text.append((char) c);
            }
            String str = text.toString();

            int s = 0;
            int e = 0;
            Vector<String> vect = new Vector<>();
            // "a\nb" gives {"a", "b"}. A trailing newline adds a final empty string, and empty
            // text gives one empty string.
            for (int i = 0; i <= str.length(); i++) {
                // The end of the text closes the last line, as a newline does.
                if (i == str.length() || str.charAt(i) == '\n') {
                    vect.addElement(str.substring(s, e));
                    s = e + 1;
                }
                e++;
            }

            String[] result = new String[vect.size()];
            for (int i = 0; i < vect.size(); i++) {
                result[i] = (String) vect.elementAt(i);
            }
            return result;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Strict comparisons: rectangles that only share an edge, such as (0, 0, 10, 10) and (10, 0,
     * 5, 5), do not overlap.
     */
    public static boolean overlaps(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x1 + w1 > x2 && y1 < y2 + h2 && y1 + h1 > y2;
    }

    /**
     * Breaks content into lines no wider than lineWidth; lineWidth 0 breaks only at tags and at
     * the end. Content must yield at most 40 lines, the size of lines, and every '#' must be
     * followed by a character. Empty content gives an empty array.
     */
    public static StringBuffer[] wrapText(String content, int lineWidth)
    {
        StringBuffer[] lines = new StringBuffer[40];
        StringBuffer currentLine = new StringBuffer();
        StringBuffer remaining = new StringBuffer(content);

        short length = (short)content.length();

        byte tagCount = 0;
        byte lineIndex = -1;
        boolean hasTag = false;
        String currentTag = "";
        byte tagWidth = (byte)font.stringWidth("#0");

        for (int i = 0; i < length; i++) {

            // A tag is '#' plus one character. "#n" breaks the line, and any other tag is kept in
            // the line text.
            if (remaining.charAt(0) == '#') {

                if (remaining.charAt(1) == 'n') {//换行
                    hasTag = true;
                }
                else{//非换行标记，加入当前行
                    currentTag = "#" + remaining.charAt(1);
                    currentLine.append(currentTag);
                    tagCount++;
                }
                remaining.deleteCharAt(0);
                remaining.deleteCharAt(0);
                // Together with the loop's own i++, this counts both characters of the tag.
                i++;
                //最后一个标记，结束当前行
                if (i == length - 1)
                    hasTag = true;
            }
            else {
                currentLine.append(remaining.charAt(0));

                // Each tag on the line widens the allowance by the width of "#0".
                if (lineWidth != 0 && font.stringWidth(currentLine.toString()) > lineWidth + tagCount * tagWidth) {
                    //超出行宽，退回该字符并换行
                    i--;
                    currentLine.deleteCharAt(currentLine.length() - 1);
                    hasTag = true;
                }
                else{  //字符放入当前行
                    remaining.deleteCharAt(0);
                }
                //最后一个字符，结束当前行
                if (i == length - 1 && !hasTag)
                    hasTag = true;
            }
            if (hasTag) {
                lines[++lineIndex] = currentLine;
                currentLine = new StringBuffer();
                hasTag = false;

                // The latest non-break tag seen so far starts every new line and counts as one tag
                // there.
                tagCount = (byte) (currentTag.length() == 0 ? 0 : 1);
                currentLine.append(currentTag);
            }
        }

        StringBuffer[] linesReady = new StringBuffer[lineIndex + 1];

        // ++lineIndex turns the last index into the number of lines to copy.
        System.arraycopy(lines, 0, linesReady, 0, ++lineIndex);

        return (linesReady);
    }


    /**
     * Equals 0x3c00, the free-space limit recordOp checks with op 5.
     */
    final int maxSize = 15360;

    private int value;
    /**
     * Shared by textWidth and wrapText for every width measurement.
     */
    public static Font font = Font.getDefaultFont();
    /**
     * Shared decode position for every reader in this class; each read advances it.
     */
    public static int readOffset;
    /**
     * Open store kept between recordOp calls; null after op 4.
     */
    private static RecordStore recordStore;
    private final byte[] permutation = new byte[] {
            0, 6, 3, 5, 2, 7, 1, 4
    };
    private static Random random = new Random();
    public static boolean stopped;
    private static DataReader instance;
    /**
     * Counted down by tickCooldown; isCoolingDown passes only at 0.
     */
    public static byte cooldown = 0;
    /**
     * Reload value for cooldown; it shrinks by one on each pass down to 1, and reset() sets it
     * back to 10.
     */
    public static byte cooldownReset = 10;
    public static int counter;
    /**
     * Code tested by the is… checks; its parity also sets the direction in chooseDirection.
     */
    public static int state;

    /**
     * Replaces any earlier shared instance returned by getInstance.
     */
    public DataReader() {
        instance = this;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
