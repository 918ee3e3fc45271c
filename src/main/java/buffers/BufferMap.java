package buffers;

import java.nio.ByteBuffer;

import tables.FlatTable;

/**
 * The root of a model's data file: a vector of buffers (field 0), each holding a byte vector
 * (field 0) that decoded values are written into.
 */
public final class BufferMap extends FlatTable {
    public static BufferMap fromByteBuffer(ByteBuffer buffer) {
        BufferMap map = new BufferMap();
        map.init(rootPosition(buffer), buffer);
        return map;
    }

    public Buffer buffer(int j) {
        Buffer buffer = new Buffer();
        return tableAt(0, j, buffer) ? buffer : null;
    }

    public static final class Buffer extends FlatTable {
        public ByteBuffer dataAsByteBuffer() {
            return vectorAsByteBuffer(0, 1);
        }
    }
}
