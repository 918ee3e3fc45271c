/*
 * Parses the model file header: a version int, a section count, then that many entries. Each entry
 * gives an offset, length and 32-byte hash for one of five sections. Offsets start at -1 and
 * lengths at 0, so isValid can tell which sections never appeared. read must run before the
 * getters, and ModelBody then uses these values to seek to and check each section.
 */
package app.model;

import android.util.Log;

import java.io.IOException;

public class ModelHeader {
    private long section1Length = 0;
    private byte[] section1Hash = null;
    private long section1Offset = -1;
    private long section2Length = 0;
    private byte[] section2Hash = null;
    private long section2Offset = -1;
    private long section3Length = 0;
    private byte[] section3Hash = null;
    private long section3Offset = -1;
    private long section4Length = 0;
    private byte[] section4Hash = null;
    private long section4Offset = -1;
    private long section5Length = 0;
    private byte[] section5Hash = null;
    private long section5Offset = -1;
    private int version = 0;

    /**
     * Each entry is an id int and a size int, followed by offset (8), length (8) and hash (32). An
     * id outside 1 to 5 skips its whole size. A repeated id overwrites the earlier values.
     */
    private void readSection(ModelFileReader modelFileReader) throws IOException {
        int sectionId = modelFileReader.readInt();
        int entrySize = modelFileReader.readInt();
        // Ids 1 to 5 consume 48 bytes after the id and size: two longs and a 32-byte hash.
        switch (sectionId) {
            case 1:
                this.section1Offset = modelFileReader.readLong();
                this.section1Length = modelFileReader.readLong();
                this.section1Hash = modelFileReader.readBytes(32);
                break;
            case 2:
                this.section2Offset = modelFileReader.readLong();
                this.section2Length = modelFileReader.readLong();
                this.section2Hash = modelFileReader.readBytes(32);
                break;
            case 3:
                this.section3Offset = modelFileReader.readLong();
                this.section3Length = modelFileReader.readLong();
                this.section3Hash = modelFileReader.readBytes(32);
                break;
            case 4:
                this.section4Offset = modelFileReader.readLong();
                this.section4Length = modelFileReader.readLong();
                this.section4Hash = modelFileReader.readBytes(32);
                break;
            case 5:
                this.section5Offset = modelFileReader.readLong();
                this.section5Length = modelFileReader.readLong();
                this.section5Hash = modelFileReader.readBytes(32);
                break;
            default:
                // A zero or negative size skips nothing, so the next entry is read right after
                // this entry's id and size.
                if (entrySize > 0) {
                    modelFileReader.skipBytes(entrySize);
                }
                return;
        }
        // The entry size counts 48 bytes already consumed; skip any remainder.
        int remaining = entrySize - 48;
        // An entry size of 56 skips 8 trailing bytes. A size of 48 or less skips nothing, leaving
        // the reader right after the hash.
        if (remaining > 0) {
            modelFileReader.skipBytes(remaining);
        }
    }

    private void readSections(ModelFileReader modelFileReader) throws IOException {
        // A zero or negative count reads no entries, which leaves isValid false.
        int sectionCount = modelFileReader.readInt();
        Log.v("RNNModelHeader", "visit section count " + sectionCount);
        for (int i = 0; i < sectionCount; i++) {
            readSection(modelFileReader);
        }
    }

    public byte[] getSection5Hash() {
        return this.section5Hash;
    }

    public long getSection5Offset() {
        return this.section5Offset;
    }

    public long getSection5Length() {
        return this.section5Length;
    }

    public byte[] getSection4Hash() {
        return this.section4Hash;
    }

    public long getSection4Offset() {
        return this.section4Offset;
    }

    public long getSection4Length() {
        return this.section4Length;
    }

    public int getVersion() {
        return this.version;
    }

    public byte[] getSection1Hash() {
        return this.section1Hash;
    }

    public long getSection1Offset() {
        return this.section1Offset;
    }

    public long getSection1Length() {
        return this.section1Length;
    }

    public byte[] getSection2Hash() {
        return this.section2Hash;
    }

    public long getSection2Offset() {
        return this.section2Offset;
    }

    public long getSection2Length() {
        return this.section2Length;
    }

    public byte[] getSection3Hash() {
        return this.section3Hash;
    }

    public long getSection3Offset() {
        return this.section3Offset;
    }

    public long getSection3Length() {
        return this.section3Length;
    }

    /**
     * Requires all five sections to have a non-negative offset and a positive length; hashes are
     * not checked here. A header listing only sections 1 to 4 fails.
     */
    public boolean isValid() {
        return this.section1Offset >= 0 && this.section1Length > 0 && this.section2Offset >= 0 && this.section2Length > 0 && this.section3Offset >= 0 && this.section3Length > 0 && this.section4Offset >= 0 && this.section4Length > 0 && this.section5Offset >= 0 && this.section5Length > 0;
    }

    public void read(ModelFileReader modelFileReader) throws IOException {
        // The version comes first in the file; the loader rejects versions below 3 only after the
        // whole header is parsed.
        this.version = modelFileReader.readInt();
        Log.v("RNNModelHeader", "visit version " + this.version);
        readSections(modelFileReader);
    }
}
