// Stand-in for the animated-GIF encoder library the app imports as encoder.GifEncoder (no registry
// here serves one): writes a GIF89a with a 256-colour palette (6x7x6 colour cube), LZW-coded frames,
// per-frame delays and the NETSCAPE2.0 loop count. Only the members the app calls.
package encoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class GifEncoder {
    private OutputStream out;
    private int width;
    private int height;
    private int repeat = -1;
    private int delay;
    private boolean started;
    private boolean firstFrame = true;

    /** Quality of the colour reduction in the original library; the fixed palette here has no knob. */
    public void setQuality(int quality) {
    }

    /** Number of loops (0 = forever); -1 writes no loop extension. */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** Delay before the next frames, in milliseconds. */
    public void setDelay(int ms) {
        this.delay = Math.round(ms / 10.0f);
    }

    public boolean start(OutputStream os) {
        out = os;
        started = os != null;
        firstFrame = true;
        return started;
    }

    public boolean addFrame(Bitmap frame) {
        if (!started || frame == null) {
            return false;
        }
        try {
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
                writeHeader();
                firstFrame = false;
            }
            int[] pixels = new int[width * height];
            Bitmap scaled = frame.getWidth() == width && frame.getHeight() == height
                    ? frame : Bitmap.createScaledBitmap(frame, width, height, true);
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] indexed = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                indexed[i] = (byte) paletteIndex(pixels[i]);
            }
            // graphic control extension: no disposal, no transparency, the current delay
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(delay);
            out.write(new byte[]{0, 0});
            // image descriptor: the whole screen, global palette
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3B);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        out.write(0xF7); // global palette of 256 entries, 8 bits per primary
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < 252) {
                out.write(i / 42 * 51);
                out.write(i / 6 % 7 * 255 / 6);
                out.write(i % 6 * 51);
            } else {
                out.write(new byte[]{0, 0, 0});
            }
        }
        if (repeat >= 0) {
            out.write(new byte[]{0x21, (byte) 0xFF, 11});
            out.write("NETSCAPE2.0".getBytes("US-ASCII"));
            out.write(new byte[]{3, 1});
            writeShort(repeat);
            out.write(0);
        }
    }

    private static int paletteIndex(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        return Math.round(r / 51f) * 42 + Math.round(g * 6 / 255f) * 6 + Math.round(b / 51f);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** LZW-codes 8-bit indexes into GIF sub-blocks (minimum code size 8, codes up to 12 bits). */
    private void writeLzw(byte[] data) throws IOException {
        final int clear = 256;
        final int end = 257;
        out.write(8);
        BlockWriter bits = new BlockWriter(out);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = 258;
        bits.write(clear, codeSize);
        int prefix = data.length > 0 ? data[0] & 0xFF : -1;
        for (int i = 1; i < data.length; i++) {
            int c = data[i] & 0xFF;
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                bits.write(clear, codeSize);
                table.clear();
                codeSize = 9;
                next = 258;
            }
            prefix = c;
        }
        if (prefix >= 0) {
            bits.write(prefix, codeSize);
        }
        bits.write(end, codeSize);
        bits.flush();
        out.write(0);
    }

    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int size;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int length) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += length;
            while (bitCount >= 8) {
                put(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0) {
                put(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            if (size > 0) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }

        private void put(int b) throws IOException {
            block[size++] = (byte) b;
            if (size == 255) {
                out.write(size);
                out.write(block, 0, size);
                size = 0;
            }
        }
    }
}
