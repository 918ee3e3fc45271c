/*
 * Reads big-endian ints, longs and byte runs from a RandomAccessFile at its current position,
 * which seek and skipBytes move. It shares the file pointer with its caller, which owns and closes
 * the file.
 */
package app.model;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ModelFileReader {
    /**
     * Reused chunk buffer; each read is copied out into a ByteArrayOutputStream, so callers never
     * hold it.
     */
    private byte[] buffer = new byte[4096];
    private int bufferSize = 4096;
    private RandomAccessFile file;

    public ModelFileReader(@NonNull RandomAccessFile randomAccessFile) {
        this.file = randomAccessFile;
    }

    /**
     * Reads up to length bytes in 4096-byte chunks. It stops early at end of file and returns what
     * was read. A length of 0 or less gives an empty array.
     */
    public byte[] readBytes(long length) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (length > 0) {
            // Compares the remaining length with the buffer size. A full buffer is requested while
            // more remains, otherwise only the rest, e.g. 5000 reads 4096 then 904.
            int i = (length > ((long) this.buffer.length) ? 1 : (length == ((long) this.buffer.length) ? 0 : -1));
            byte[] bArr = this.buffer;
            int read = this.file.read(bArr, 0, i > 0 ? bArr.length : (int) length);
            if (read < 0) {
                break;
            }
            // A zero-byte read adds nothing and leaves length unchanged, so the loop asks again.
            if (read > 0) {
                byteArrayOutputStream.write(this.buffer, 0, read);
            }
            length -= (long) read;
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Combines four unsigned bytes, high byte first, e.g. 00 00 01 02 gives 258. Any -1 from end
     * of file makes the OR negative and throws EOFException.
     */
    public int readInt() throws IOException {
        int read = this.file.read();
        int read2 = this.file.read();
        int read3 = this.file.read();
        int read4 = this.file.read();
        if ((read | read2 | read3 | read4) >= 0) {
            return (read << 24) + (read2 << 16) + (read3 << 8) + read4;
        }
        throw new EOFException();
    }

    public long readLong() throws IOException {
        // Masks the low int so its sign bit doesn't subtract from the high half, e.g. high 1 and
        // low -1 gives 0x1FFFFFFFF.
        return (((long) readInt()) << 32) + (readInt() & 0xffffffffL);
    }

    public void seek(long position) throws IOException {
        this.file.seek(position);
    }

    public void skipBytes(int count) throws IOException {
        this.file.skipBytes(count);
    }
}
