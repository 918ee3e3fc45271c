/*
 * Builds a TrueType font in memory and writes it to a RandomAccessFile. Callers set metrics, names
 * and Unicode range bits, add SetupStatusChecker outlines with addGlyph, and map characters to the
 * returned indices. Kerning pairs are added only after that, since they are looked up through the
 * character map, and finish comes last. finish turns the glyphs into glyf and loca data while
 * collecting per-glyph bounds, derives the head, hhea, hmtx, maxp and OS/2 values from those
 * bounds and the setters, and builds each table through one reused buffer. writeFile then lays out
 * the tag-sorted tables behind a directory, pads them and patches the whole-file checksum into
 * head.
 */
package unicode;

import android.graphics.Point;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Writes a TrueType font file: glyph outlines added with addGlyph (index 0 is .notdef), the
 * character map, metrics, names, the OS/2 Unicode ranges and kerning pairs; finish() writes the
 * tables (cmap, glyf, head, hhea, hmtx, kern, loca, maxp, name, OS/2, post) to the file.
 * Units per em are 1000.
 */
public class ActivityResultHelper {

    /**
     * Every fixed metric in finish is a fraction of this; for example, 1000 * 65 / 100 gives 650
     * for the script sizes.
     */
    private static final int UNITS_PER_EM = 1000;

    private final RandomAccessFile out;
    private final List<SetupStatusChecker> glyphs = new ArrayList<>();
    /**
     * Character code to glyph index, kept sorted so cmapTable can merge runs and the OS/2 table
     * can take the first and last codes; only codes up to 0xFFFF are stored.
     */
    private final TreeMap<Long, Integer> cmap = new TreeMap<>();
    /**
     * The key is the left glyph index shifted up 16 bits OR the right one, so TreeMap order is the
     * sorted pair order the format 0 kern table needs, and kernTable writes each key as the two
     * 16-bit indices.
     */
    private final TreeMap<Long, Integer> kerning = new TreeMap<>();
    /**
     * The four 32-bit OS/2 Unicode range fields, held in longs; only the low 32 bits of each are
     * ever set, so the int cast when writing loses nothing.
     */
    private final long[] unicodeRanges = new long[4];
    private int ascent;
    private int descent;
    private int lineGap;
    private int caretOffset;
    private int capHeight;
    private String fontName = "";
    private String familyName = "";
    private String subFamilyName = "";

    public ActivityResultHelper(RandomAccessFile out) {
        this.out = out;
    }

    public void setAscent(int ascent) {
        this.ascent = ascent;
    }

    /** Negative below the baseline. */
    public void setDescent(int descent) {
        this.descent = descent;
    }

    public void setLineGap(int lineGap) {
        this.lineGap = lineGap;
    }

    public void setCaretOffset(int caretOffset) {
        this.caretOffset = caretOffset;
    }

    public void setCapHeight(int capHeight) {
        this.capHeight = capHeight;
    }

    /** Sets bit (0..127) of the OS/2 Unicode range fields. */
    public void addUnicodeRangeBit(int bit) {
        if (bit >= 0 && bit < 128) {
            // bit / 32 picks the field and bit % 32 the position; bit 33, for example, sets bit 1
            // of the second field. Bits outside 0..127 are ignored.
            unicodeRanges[bit / 32] |= 1L << (bit % 32);
        }
    }

    public void addUnicodeBlock(UnicodeBlock block) {
        addUnicodeRangeBit(block.getIndex());
    }

    public void setNames(String fontName, String familyName, String subFamilyName) {
        // Null names become empty so nameTable can encode every value without a check.
        this.fontName = fontName != null ? fontName : "";
        this.familyName = familyName != null ? familyName : "";
        this.subFamilyName = subFamilyName != null ? subFamilyName : "";
    }

    /** Adds an outline and returns its glyph index. */
    public int addGlyph(SetupStatusChecker glyph) {
        glyphs.add(glyph);
        // Indices come from list position, so the first glyph added gets 0, the index the format
        // treats as .notdef; glyphs are never removed, so returned indices stay valid.
        return glyphs.size() - 1;
    }

    public void mapCharacter(long code, int glyphIndex) {
        // Codes above 0xFFFF are dropped because the format 4 cmap built here holds 16-bit codes
        // only; mapping a code twice keeps the last glyph.
        if (code >= 0 && code <= 0xFFFF) {
            cmap.put(code, glyphIndex);
        }
    }

    /** A kerning adjustment in font units between two characters that both have glyphs. */
    public void addKerningPair(char first, char second, int value) {
        // Both characters must already be mapped with mapCharacter, or the pair is dropped without
        // notice; zero adjustments are dropped too, and a repeated pair replaces the earlier
        // value.
        Integer left = cmap.get((long) first);
        Integer right = cmap.get((long) second);
        if (left != null && right != null && value != 0) {
            kerning.put(((long) left << 16) | right, value);
        }
    }

    public void finish() throws IOException {
        int numGlyphs = glyphs.size();
        // glyf and loca
        ByteArrayOutputStream glyfBytes = new ByteArrayOutputStream();
        DataOutputStream glyf = new DataOutputStream(glyfBytes);
        // One offset per glyph plus a closing entry; glyph i spans loca[i] to loca[i+1], so a
        // glyph without outline gets a zero-length entry.
        long[] loca = new long[numGlyphs + 1];
        // Stays null for glyphs lacking points or contours; later loops use the null to leave them
        // out of the font box and give them a left side bearing of 0.
        int[][] bounds = new int[numGlyphs][];
        int maxPoints = 0;
        int maxContours = 0;
        for (int i = 0; i < numGlyphs; i++) {
            loca[i] = glyf.size();
            SetupStatusChecker g = glyphs.get(i);
            List<Point> points = g.getPoints();
            List<Integer> ends = g.getContourEnds();
            if (!points.isEmpty() && !ends.isEmpty()) {
                int[] b = boundsOf(points);
                bounds[i] = b;
                writeGlyph(glyf, g, b);
                // Pads each glyph to 4 bytes so every loca offset is a multiple of 4.
                while (glyf.size() % 4 != 0) {
                    glyf.writeByte(0);
                }
                maxPoints = Math.max(maxPoints, points.size());
                maxContours = Math.max(maxContours, ends.size());
            }
        }
        loca[numGlyphs] = glyf.size();

        // The font box and side-bearing extremes come only from glyphs with outlines, seeded by
        // the first one found, and all stay 0 if none has one; the advance max and sum cover every
        // glyph.
        int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
        boolean any = false;
        int advanceMax = 0;
        int minLsb = 0, minRsb = 0, maxExtent = 0;
        long advanceSum = 0;
        for (int i = 0; i < numGlyphs; i++) {
            int advance = glyphs.get(i).getAdvanceWidth();
            advanceMax = Math.max(advanceMax, advance);
            advanceSum += advance;
            int[] b = bounds[i];
            if (b == null) {
                continue;
            }
            if (!any) {
                xMin = b[0]; yMin = b[1]; xMax = b[2]; yMax = b[3];
                // Right side bearing is advance minus xMax: advance 600 with xMax 550 gives 50.
                minLsb = b[0]; minRsb = advance - b[2]; maxExtent = b[2];
                any = true;
            } else {
                xMin = Math.min(xMin, b[0]); yMin = Math.min(yMin, b[1]);
                xMax = Math.max(xMax, b[2]); yMax = Math.max(yMax, b[3]);
                minLsb = Math.min(minLsb, b[0]); minRsb = Math.min(minRsb, advance - b[2]);
                maxExtent = Math.max(maxExtent, b[2]);
            }
        }

        // TreeMap sorts tags in ASCII order, so "OS/2" comes before the lower-case tags, which is
        // the order writeFile writes the directory in.
        Map<String, byte[]> tables = new TreeMap<>();
        tables.put("glyf", glyfBytes.toByteArray());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(bytes);
        for (long offset : loca) {
            // Offsets go out as 32-bit values, matching index-to-loc format 1 set in head below.
            t.writeInt((int) offset);
        }
        // take returns the bytes and empties the shared buffer, so each following table starts
        // from an empty stream.
        tables.put("loca", take(bytes));

        // head (checkSumAdjustment at offset 8 is filled in at the end)
        t.writeInt(0x00010000);
        t.writeInt(0x00010000);
        t.writeInt(0);
        // The fixed magic number the head table format requires.
        t.writeInt(0x5F0F3CF5);
        t.writeShort(0x000B);
        t.writeShort(UNITS_PER_EM);
        // Creation and modification times are both left 0.
        t.writeLong(0);
        t.writeLong(0);
        t.writeShort(xMin);
        t.writeShort(yMin);
        t.writeShort(xMax);
        t.writeShort(yMax);
        t.writeShort(0);
        t.writeShort(8);
        t.writeShort(2);
        t.writeShort(1);
        t.writeShort(0);
        tables.put("head", take(bytes));

        t.writeInt(0x00010000);
        t.writeShort(ascent);
        t.writeShort(descent);
        t.writeShort(lineGap);
        t.writeShort(advanceMax);
        t.writeShort(minLsb);
        t.writeShort(minRsb);
        t.writeShort(maxExtent);
        // Caret slope rise 1 over run 0 gives a vertical caret.
        t.writeShort(1);
        t.writeShort(0);
        t.writeShort(caretOffset);
        for (int i = 0; i < 4; i++) {
            t.writeShort(0);
        }
        t.writeShort(0);
        // Every glyph gets its own advance in hmtx, so the number of horizontal metrics equals the
        // glyph count.
        t.writeShort(numGlyphs);
        tables.put("hhea", take(bytes));

        for (int i = 0; i < numGlyphs; i++) {
            t.writeShort(glyphs.get(i).getAdvanceWidth());
            // The left side bearing equals the xMin that writeGlyph puts in the glyph header.
            t.writeShort(bounds[i] != null ? bounds[i][0] : 0);
        }
        tables.put("hmtx", take(bytes));

        t.writeInt(0x00010000);
        t.writeShort(numGlyphs);
        t.writeShort(maxPoints);
        t.writeShort(maxContours);
        t.writeShort(0);
        t.writeShort(0);
        // maxZones 2, and the eight instruction-related limits that follow are 0, since writeGlyph
        // emits no instructions.
        t.writeShort(2);
        for (int i = 0; i < 8; i++) {
            t.writeShort(0);
        }
        tables.put("maxp", take(bytes));

        tables.put("cmap", cmapTable());
        tables.put("name", nameTable());

        // An empty character map gives first and last char 0.
        int firstChar = cmap.isEmpty() ? 0 : (int) (long) cmap.firstKey();
        int lastChar = cmap.isEmpty() ? 0 : (int) (long) cmap.lastKey();
        t.writeShort(3);
        // Average advance over all glyphs, empty ones included, by integer division; 0 when there
        // are no glyphs, so nothing is divided by zero.
        t.writeShort(numGlyphs == 0 ? 0 : (int) (advanceSum / numGlyphs));
        t.writeShort(400);
        t.writeShort(5);
        t.writeShort(0);
        // 65% of the em (650 units) for the subscript and superscript sizes; the offsets 140 and
        // 480 and the strikeout of 50 at 260 scale the same way.
        int script = UNITS_PER_EM * 65 / 100;
        t.writeShort(script);
        t.writeShort(script);
        t.writeShort(0);
        t.writeShort(UNITS_PER_EM * 14 / 100);
        t.writeShort(script);
        t.writeShort(script);
        t.writeShort(0);
        t.writeShort(UNITS_PER_EM * 48 / 100);
        t.writeShort(UNITS_PER_EM * 5 / 100);
        t.writeShort(UNITS_PER_EM * 26 / 100);
        t.writeShort(0);
        for (int i = 0; i < 10; i++) {
            t.writeByte(0);
        }
        for (long range : unicodeRanges) {
            t.writeInt((int) range);
        }
        t.writeBytes("NONE");
        t.writeShort(0x0040);
        t.writeShort(Math.min(firstChar, 0xFFFF));
        t.writeShort(Math.min(lastChar, 0xFFFF));
        t.writeShort(ascent);
        t.writeShort(descent);
        t.writeShort(lineGap);
        // Windows ascent and descent cover both the set metrics and the glyph box; descent -200
        // with yMin -250 gives 250, written positive.
        t.writeShort(Math.max(ascent, yMax));
        t.writeShort(Math.max(-descent, -yMin));
        t.writeInt(1);
        t.writeInt(0);
        // The x-height is taken as half the cap height.
        t.writeShort(capHeight / 2);
        t.writeShort(capHeight);
        t.writeShort(0);
        t.writeShort(32);
        t.writeShort(1);
        tables.put("OS/2", take(bytes));

        t.writeInt(0x00030000);
        t.writeInt(0);
        t.writeShort(-UNITS_PER_EM / 10);
        t.writeShort(UNITS_PER_EM / 20);
        t.writeInt(0);
        t.writeInt(0);
        t.writeInt(0);
        t.writeInt(0);
        t.writeInt(0);
        tables.put("post", take(bytes));

        // With no pairs the kern table is left out, so the font has 10 tables instead of 11.
        if (!kerning.isEmpty()) {
            tables.put("kern", kernTable());
        }
        writeFile(tables);
    }

    private static byte[] take(ByteArrayOutputStream bytes) {
        byte[] result = bytes.toByteArray();
        // reset clears the count but keeps the buffer's storage, so the next table's bytes start
        // at 0.
        bytes.reset();
        return result;
    }

    private static int[] boundsOf(List<Point> points) {
        // Starting from the extreme ints lets the first point set all four values; finish only
        // calls this with non-empty lists.
        int xMin = Integer.MAX_VALUE, yMin = Integer.MAX_VALUE;
        int xMax = Integer.MIN_VALUE, yMax = Integer.MIN_VALUE;
        for (Point p : points) {
            xMin = Math.min(xMin, p.x);
            yMin = Math.min(yMin, p.y);
            xMax = Math.max(xMax, p.x);
            yMax = Math.max(yMax, p.y);
        }
        return new int[]{xMin, yMin, xMax, yMax};
    }

    /** A simple glyph with every coordinate as a 16-bit delta and no instructions. */
    private static void writeGlyph(DataOutputStream glyf, SetupStatusChecker g, int[] b) throws IOException {
        List<Point> points = g.getPoints();
        List<Integer> flags = g.getFlags();
        List<Integer> ends = g.getContourEnds();
        // Number of contours, then the glyph box, then each contour's last point index as stored,
        // in the order the format reads them.
        glyf.writeShort(ends.size());
        glyf.writeShort(b[0]);
        glyf.writeShort(b[1]);
        glyf.writeShort(b[2]);
        glyf.writeShort(b[3]);
        for (int end : ends) {
            glyf.writeShort(end);
        }
        // Instruction length 0.
        glyf.writeShort(0);
        for (int i = 0; i < points.size(); i++) {
            // Flag 1 marks on-curve and 0 off-curve; with no other flag bits set, each coordinate
            // is read as a signed 16-bit delta, which is why the loops below write shorts. A
            // missing or non-zero flag is written as on-curve.
            glyf.writeByte(i < flags.size() && flags.get(i) == 0 ? 0 : 1);
        }
        int last = 0;
        for (Point p : points) {
            // Deltas from the previous point, starting from 0: points (100,0) and (150,700) write
            // x as 100, 50 and y as 0, 700.
            glyf.writeShort(p.x - last);
            last = p.x;
        }
        last = 0;
        for (Point p : points) {
            glyf.writeShort(p.y - last);
            last = p.y;
        }
    }

    /** Format 4 (Windows Unicode BMP): one segment per run of consecutive codes and glyphs. */
    private byte[] cmapTable() throws IOException {
        List<int[]> segments = new ArrayList<>();
        int[] current = null;
        for (Map.Entry<Long, Integer> e : cmap.entrySet()) {
            int code = (int) (long) e.getKey();
            int glyph = e.getValue();
            // A code joins the current segment only if it directly follows the segment end with
            // the same glyph-minus-code delta. For example, 65→1, 66→2 and 67→3 form one segment
            // with delta -64, and 69→4 opens a new one.
            if (current != null && code == current[1] + 1 && glyph - code == current[2]) {
                current[1] = code;
            } else {
                current = new int[]{code, code, glyph - code};
                segments.add(current);
            }
        }
        // The closing segment the format requires; delta 1 maps 0xFFFF to glyph 0 because deltas
        // are added modulo 65536, which also lets negative deltas survive the 16-bit writeShort.
        segments.add(new int[]{0xFFFF, 0xFFFF, 1});
        int segCount = segments.size();
        // Twice the largest power of two not above segCount; 5 segments give 8, entrySelector 2
        // and rangeShift 10 - 8 = 2.
        int searchRange = 2 * Integer.highestOneBit(segCount);
        int entrySelector = Integer.numberOfTrailingZeros(searchRange / 2);
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        DataOutputStream s = new DataOutputStream(sub);
        s.writeShort(4);
        // 14 header bytes, 2 reserved bytes, and four arrays of segCount 16-bit values make 16 + 8
        // * segCount.
        s.writeShort(16 + 8 * segCount);
        s.writeShort(0);
        s.writeShort(segCount * 2);
        s.writeShort(searchRange);
        s.writeShort(entrySelector);
        s.writeShort(segCount * 2 - searchRange);
        for (int[] seg : segments) {
            s.writeShort(seg[1]);
        }
        s.writeShort(0);
        for (int[] seg : segments) {
            s.writeShort(seg[0]);
        }
        for (int[] seg : segments) {
            s.writeShort(seg[2]);
        }
        // Every idRangeOffset is 0, so a glyph is always code plus delta, and no glyph id array is
        // written.
        for (int i = 0; i < segCount; i++) {
            s.writeShort(0);
        }
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeShort(0);
        t.writeShort(1);
        t.writeShort(3);
        t.writeShort(1);
        // Subtable offset 12 is the 4-byte cmap header plus one 8-byte encoding record.
        t.writeInt(12);
        t.write(sub.toByteArray());
        return table.toByteArray();
    }

    private byte[] nameTable() throws IOException {
        // trim drops the joining space when a part is empty, so family "Sans" with an empty
        // subfamily gives "Sans".
        String fullName = (familyName + " " + subFamilyName).trim();
        // Keeps only ASCII letters, digits and hyphens, so "My Font 2" becomes "MyFont2".
        String postScriptName = fontName.replaceAll("[^A-Za-z0-9-]", "");
        String[] values = {familyName, subFamilyName, fontName, fullName, postScriptName};
        int[] ids = {1, 2, 3, 4, 6};
        Charset utf16 = Charset.forName("UTF-16BE");
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeShort(0);
        t.writeShort(values.length);
        // String storage starts after the 6-byte header and 12 bytes per record.
        t.writeShort(6 + 12 * values.length);
        for (int i = 0; i < values.length; i++) {
            byte[] encoded = values[i].getBytes(utf16);
            t.writeShort(3);
            t.writeShort(1);
            t.writeShort(0x0409);
            t.writeShort(ids[i]);
            t.writeShort(encoded.length);
            // Each offset is the storage size so far, so strings are packed in record order;
            // lengths are in bytes, two per UTF-16 unit.
            t.writeShort(strings.size());
            strings.write(encoded);
        }
        t.write(strings.toByteArray());
        return table.toByteArray();
    }

    private byte[] kernTable() throws IOException {
        int nPairs = kerning.size();
        // Six bytes per pair times the largest power of two not above nPairs; 5 pairs give 24,
        // entrySelector 2 and rangeShift 30 - 24 = 6.
        int searchRange = 6 * Integer.highestOneBit(nPairs);
        int entrySelector = Integer.numberOfTrailingZeros(Integer.highestOneBit(nPairs));
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        DataOutputStream t = new DataOutputStream(table);
        t.writeShort(0);
        t.writeShort(1);
        t.writeShort(0);
        // Length is the 6-byte subtable header, the 8-byte format 0 header, and 6 bytes per pair.
        t.writeShort(14 + 6 * nPairs);
        t.writeShort(0x0001);
        t.writeShort(nPairs);
        t.writeShort(searchRange);
        t.writeShort(entrySelector);
        t.writeShort(nPairs * 6 - searchRange);
        for (Map.Entry<Long, Integer> e : kerning.entrySet()) {
            // Written as one big-endian int, the key yields the left glyph and then the right
            // glyph as two shorts.
            t.writeInt((int) (long) e.getKey());
            t.writeShort(e.getValue());
        }
        return table.toByteArray();
    }

    private static long checksum(byte[] data) {
        long sum = 0;
        // Sums big-endian 32-bit words modulo 2^32, padding a short final word with zero bytes, as
        // table checksums are defined.
        for (int i = 0; i < data.length; i += 4) {
            long word = 0;
            for (int j = 0; j < 4; j++) {
                word = (word << 8) | (i + j < data.length ? data[i + j] & 0xFF : 0);
            }
            sum = (sum + word) & 0xFFFFFFFFL;
        }
        return sum;
    }

    /** Table directory (tags in ascending order), then each table padded to 4 bytes. */
    private void writeFile(Map<String, byte[]> tables) throws IOException {
        int numTables = tables.size();
        // With 11 tables, the highest power of two is 8, so searchRange is 128, entrySelector 3
        // and rangeShift 176 - 128 = 48.
        int searchRange = 16 * Integer.highestOneBit(numTables);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(file);
        f.writeInt(0x00010000);
        f.writeShort(numTables);
        f.writeShort(searchRange);
        f.writeShort(Integer.numberOfTrailingZeros(Integer.highestOneBit(numTables)));
        f.writeShort(numTables * 16 - searchRange);
        // Table data starts after the 12-byte header and one 16-byte directory entry per table.
        int offset = 12 + 16 * numTables;
        int headOffset = 0;
        for (Map.Entry<String, byte[]> e : tables.entrySet()) {
            byte[] data = e.getValue();
            f.writeBytes(e.getKey());
            // head is summed while its adjustment field is still 0, as the format expects.
            f.writeInt((int) checksum(data));
            f.writeInt(offset);
            f.writeInt(data.length);
            if ("head".equals(e.getKey())) {
                headOffset = offset;
            }
            // Each offset advances by the length rounded up to 4 (54 bytes advance 56), matching
            // the padding written below.
            offset += (data.length + 3) & ~3;
        }
        // values() iterates in the same key order as the directory loop, so each table lands at
        // the offset recorded for it.
        for (byte[] data : tables.values()) {
            f.write(data);
            for (int pad = data.length; pad % 4 != 0; pad++) {
                f.writeByte(0);
            }
        }
        byte[] font = file.toByteArray();
        // This adjustment makes the whole file's checksum come out to the constant the format
        // fixes.
        long adjustment = (0xB1B0AFBAL - checksum(font)) & 0xFFFFFFFFL;
        font[headOffset + 8] = (byte) (adjustment >>> 24);
        font[headOffset + 9] = (byte) (adjustment >>> 16);
        font[headOffset + 10] = (byte) (adjustment >>> 8);
        font[headOffset + 11] = (byte) adjustment;
        // Truncating first removes any longer earlier content, so the file ends exactly where this
        // font does.
        out.setLength(0);
        out.seek(0);
        out.write(font);
    }
}
