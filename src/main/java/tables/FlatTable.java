package tables;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A table in the FlatBuffers binary layout (little-endian): at its position a signed offset back
 * to its vtable, whose 16-bit entries give each field's offset inside the table (0 when absent).
 * Vectors and sub-tables are reached through unsigned 32-bit offsets relative to where the offset
 * is stored; a vector starts with its element count.
 */
public abstract class FlatTable {
    protected int bbPos;
    protected ByteBuffer bb;

    protected void init(int position, ByteBuffer buffer) {
        bb = buffer;
        bbPos = position;
    }

    protected static int rootPosition(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getInt(buffer.position()) + buffer.position();
    }

    /** The offset of field number index inside this table, or 0 when the field is absent. */
    protected int fieldOffset(int index) {
        int vtable = bbPos - bb.getInt(bbPos);
        int entry = 4 + index * 2;
        return entry < bb.getShort(vtable) ? bb.getShort(vtable + entry) : 0;
    }

    protected int indirect(int offset) {
        return offset + bb.getInt(offset);
    }

    protected int vectorLength(int fieldOffset) {
        int vector = indirect(bbPos + fieldOffset);
        return bb.getInt(vector);
    }

    protected int vectorStart(int fieldOffset) {
        return indirect(bbPos + fieldOffset) + 4;
    }

    /** The bytes of a vector field (elementSize bytes each) as a buffer of their own, or null. */
    protected ByteBuffer vectorAsByteBuffer(int index, int elementSize) {
        int o = fieldOffset(index);
        if (o == 0) {
            return null;
        }
        ByteBuffer view = bb.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int start = vectorStart(o);
        view.position(start);
        view.limit(start + vectorLength(o) * elementSize);
        return view.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Points table at element j of the table vector in field index; false when absent. */
    protected boolean tableAt(int index, int j, FlatTable table) {
        int o = fieldOffset(index);
        if (o == 0) {
            return false;
        }
        table.init(indirect(vectorStart(o) + j * 4), bb);
        return true;
    }
}
