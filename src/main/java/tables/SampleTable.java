package tables;

import java.nio.ByteBuffer;

/**
 * The root of a model's table data: a vector of entries (field 0), each telling how to decode one
 * data buffer.
 */
public final class SampleTable extends FlatTable {
    public static SampleTable fromByteBuffer(ByteBuffer buffer) {
        SampleTable table = new SampleTable();
        table.init(rootPosition(buffer), buffer);
        return table;
    }

    public int entriesLength() {
        int o = fieldOffset(0);
        return o == 0 ? 0 : vectorLength(o);
    }

    /** Points entry at entry j. */
    public SampleEntry readEntry(SampleEntry entry, int j) {
        return tableAt(0, j, entry) ? entry : null;
    }

    public SampleEntry getEntry(int j) {
        return readEntry(new SampleEntry(), j);
    }
}
