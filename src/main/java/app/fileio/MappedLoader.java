/*
 * Unpacks a gzip stream into a file of raw sample data plus an in-memory table, then maps the file
 * and decodes each table entry into it in place. loadMapped reads a little-endian header holding
 * the two section lengths. It copies the data section to the file, buffers the table section, and
 * requires the stream to end there. It then maps the file read-write and passes BufferMap and
 * SampleTable views to decodeWith, which picks a serial or a thread-pool decoder. Each entry's
 * type selects linear or float-table expansion.
 */
package app.fileio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import buffers.BufferMap;
import tables.FloatTable;
import tables.LinearTable;
import tables.SampleEntry;
import tables.SampleTable;

public class MappedLoader {

  public interface StreamSource {
    InputStream open() throws IOException;
  }

  /**
   * Wraps an already open stream. open returns that same stream on every call, so it suits a
   * single loadMapped call.
   */
  public static class InputStreamSource implements StreamSource {
    private final InputStream stream;

    public InputStreamSource(InputStream s) {
      stream = s;
    }

    @Override public InputStream open() throws IOException {
      return stream;
    }
  }

  static abstract class Decoder {
    abstract void decode(BufferMap dataBufs, SampleTable table);

    // Expands byte indices into floats looked up in a table of up to 256 values.
    void decodeFloats(FloatTable ft, ByteBuffer dataBuf, float[] values) {
      if (values == null) {
        values = new float[256];
      }
      ByteBuffer floatBuf = ft.valuesAsByteBuffer();
      // Loads the table's floats in order until its buffer is exhausted. Having more floats than
      // values can hold is an error.
      for (int i = 0; floatBuf.position() < floatBuf.limit(); ++i) {
        if (i >= values.length) {
          throw new RuntimeException("float table too large");
        }
        values[i] = floatBuf.getFloat();
      }
      ByteBuffer byteBuf = ft.indicesAsByteBuffer();
      while (byteBuf.position() < byteBuf.limit()) {
        // Masking with 0xff makes the byte unsigned, so byte -1 looks up values[255]. Each index
        // writes one float at dataBuf's current position.
        dataBuf.putFloat(values[byteBuf.get() & 0xff]);
      }
    }

    // Expands byte codes linearly; code 0 always maps to 0.
    void decodeLinear(LinearTable lt, ByteBuffer dataBuf) {
      float min = lt.min();
      float range = lt.range();
      ByteBuffer byteBuf = lt.codesAsByteBuffer();
      while (byteBuf.position() < byteBuf.limit()) {
        int enc = byteBuf.get() & 0xff;
        if (enc == 0) {
          dataBuf.putFloat(0);
        } else {
          // Example: code 3 with range 0.5 and min 1.0 gives 3 * 0.5 + 1.0 = 2.5.
          dataBuf.putFloat(enc * range + min);
        }
      }
    }
  }

  static class SerialDecoder extends Decoder {
    @Override void decode(BufferMap dataBufs, SampleTable table) {
      // One entry, both table views and the values array are reused for every entry. This is valid
      // only because entries are decoded one at a time.
      SampleEntry entry = new SampleEntry();
      FloatTable ft = new FloatTable();
      LinearTable lt = new LinearTable();
      float[] values = new float[256];
      for (int i = 0; i < table.entriesLength(); ++i) {
        table.readEntry(entry, i);
        ByteBuffer dataBuf = dataBufs.buffer((int) entry.bufferIndex()).dataAsByteBuffer();
        switch (entry.dataType()) {
          case 1: {
            entry.data(lt);
            decodeLinear(lt, dataBuf);
            break;
          }
          case 2: {
            entry.data(ft);
            decodeFloats(ft, dataBuf, values);
            break;
          }
          default:
            throw new RuntimeException("unknown data type " + entry.dataType());
        }
      }
    }
  }

  static class ThreadedDecoder extends Decoder {
    private final int threadCount;

    public ThreadedDecoder(int count) {
      threadCount = count;
    }

    @Override void decode(BufferMap dataBufs, SampleTable table) {
      ExecutorService pool = Executors.newFixedThreadPool(threadCount);
      List<Future<?>> futures = new ArrayList<Future<?>>();
      // Each pool thread gets its own Scratch. Table views and the values array are reused within
      // a thread but never shared between concurrent tasks.
      ThreadLocal<Scratch> scratches = new ThreadLocal<Scratch>() {
        @Override protected Scratch initialValue() {
          return new Scratch();
        }
      };
      for (int i = 0; i < table.entriesLength(); ++i) {
        // Each task captures its own entry reference, unlike the serial decoder's single reused
        // entry, because tasks may run after the loop has moved on.
        final SampleEntry entry = table.getEntry(i);
        final ByteBuffer buffer = dataBufs.buffer((int) entry.bufferIndex()).dataAsByteBuffer();
        switch (entry.dataType()) {
          case 1: {
            futures.add(pool.submit(new Runnable() {
                @Override public void run() {
                  Scratch scratch = scratches.get();
                  entry.data(scratch.linear);
                  decodeLinear(scratch.linear, buffer);
                }
            }));
            break;
          }
          case 2: {
            futures.add(pool.submit(new Runnable() {
                @Override public void run() {
                  Scratch scratch = scratches.get();
                  entry.data(scratch.table);
                  decodeFloats(scratch.table, buffer, scratch.values);
                }
            }));
            break;
          }
          default:
            pool.shutdownNow();
            throw new RuntimeException("unknown data type " + entry.dataType());
        }
      }
      pool.shutdown();
      try {
        // Waits at most two minutes for all tasks. On timeout the remaining tasks are interrupted
        // and decoding fails.
        if (!pool.awaitTermination(2, TimeUnit.MINUTES)) {
          pool.shutdownNow();
          throw new RuntimeException("decoding timed out");
        }
        // Every task has finished by this point. get rethrows a task's exception, reported through
        // its cause, and the first failing future in submission order decides the error.
        for (Future<?> future : futures) {
          future.get();
        }
      } catch (InterruptedException e) {
        throw new RuntimeException("interrupted");
      } catch (ExecutionException e) {
        throw new RuntimeException("decoding failed", e.getCause());
      }
    }

    // Per-thread reusable decoding objects.
    private static class Scratch {
      public final FloatTable table = new FloatTable();
      public final LinearTable linear = new LinearTable();
      public final float[] values = new float[256];
    }
  }

  public static void loadMapped(StreamSource source,
      File bufFile, int threads) throws IOException {
    // A missing file is fine because it is created below. An existing path that is not a file is
    // rejected.
    if (bufFile.exists() && !bufFile.isFile()) {
      throw new IOException(bufFile.getPath() + " exists as dir?");
    }

    InputStream stream = null;
    FileOutputStream fos = null;
    ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
    byte[] tableBytes;
    try {
      stream = new GZIPInputStream(source.open());
      // Header: length of the raw data, then length of the table data.
      byte[] header = new byte[8];
      if (stream.read(header) != header.length) {
        throw new IOException("file content too short");
      }
      ByteBuffer headerBuf = ByteBuffer.wrap(header)
        .order(byteOrder);
      // Both lengths are signed 32-bit little-endian ints, so a negative value can only mean
      // corruption.
      int dataLength = headerBuf.getInt();
      int tableLength = headerBuf.getInt();
      if (dataLength < 0 || tableLength < 0) {
        throw new IOException("file content corrupted");
      }

      fos = new FileOutputStream(bufFile);
      if (IoUtils.copyLimited(stream, fos, dataLength) != dataLength) {
        throw new IOException("lite content corrupted");
      }
      ByteArrayOutputStream tableOut = new ByteArrayOutputStream();
      if (IoUtils.copyLimited(stream, tableOut, tableLength) != tableLength
          || stream.read() >= 0) {
        throw new IOException("echo content corrupted");
      }
      tableBytes = tableOut.toByteArray();
    } finally {
      IoUtils.closeQuietly(stream);
      IoUtils.closeQuietly(fos);
    }

    RandomAccessFile raf = new RandomAccessFile(bufFile, "rw");
    try {
      if (raf.length() < 8) {
        throw new RuntimeException("data length too short");
      }
      FileChannel channel = raf.getChannel();
      // Maps the whole file read-write so decoders write floats straight back into it. The byte
      // order is set to match the header.
      MappedByteBuffer mappedContent = channel.map(
          FileChannel.MapMode.READ_WRITE, 0, raf.length());
      mappedContent.order(byteOrder);
      decodeWith(BufferMap.fromByteBuffer(mappedContent),
          SampleTable.fromByteBuffer(ByteBuffer.wrap(tableBytes)
              .order(byteOrder)), threads);
      // Releases the mapping eagerly where the channel supports it. The boolean result is ignored,
      // so a failed unmap does not stop the load.
      IoUtils.unmap(channel, mappedContent);
    } finally {
      IoUtils.closeQuietly(raf);
    }
  }

  private static void decodeWith(BufferMap bufferMap,
      SampleTable table, int threads) {
    // A threads value of 1 or less, including 0 or negative, uses the serial decoder.
    Decoder decoder = (threads > 1 ? new ThreadedDecoder(threads) : new SerialDecoder());
    decoder.decode(bufferMap, table);
  }
}
