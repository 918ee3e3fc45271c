package tables;

import java.nio.ByteBuffer;

/**
 * Values coded linearly as bytes (field 2): code c stands for c * range + min (fields 0 and 1).
 */
public final class LinearTable extends FlatTable {
    public float min() {
        int o = fieldOffset(0);
        return o == 0 ? 0f : bb.getFloat(bbPos + o);
    }

    public float range() {
        int o = fieldOffset(1);
        return o == 0 ? 0f : bb.getFloat(bbPos + o);
    }

    public ByteBuffer codesAsByteBuffer() {
        return vectorAsByteBuffer(2, 1);
    }
}
