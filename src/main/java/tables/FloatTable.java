package tables;

import java.nio.ByteBuffer;

/**
 * Values coded as one-byte indices (field 1) into a table of up to 256 floats (field 0).
 */
public final class FloatTable extends FlatTable {
    public ByteBuffer valuesAsByteBuffer() {
        return vectorAsByteBuffer(0, 4);
    }

    public ByteBuffer indicesAsByteBuffer() {
        return vectorAsByteBuffer(1, 1);
    }
}
