/*
 * Static helpers for bounded stream copying, reading a stream fully into memory, and finding and
 * calling a possibly non-public method by reflection. copy and readAll both go through copyLimited
 * with its 4 KB buffer. unmap uses findMethod to look up an unmap method on the channel's runtime
 * class.
 */
package app.fileio;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class IoUtils {
  public static void closeQuietly(Closeable c) {
    if (c != null) {
      try {
        c.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  public static int copy(InputStream in, OutputStream out)
      throws IOException {
    return copyLimited(in, out, -1);
  }

  // Copies at most limit bytes, or everything when limit is negative.
  public static int copyLimited(InputStream in, OutputStream out, int limit)
      throws IOException {
    byte[] buffer = new byte[1 << 12];  // 4 kb
    int total = 0;
    // A negative limit reads to end of stream. Otherwise each read asks only for the bytes still
    // allowed: limit 5000 reads up to 4096, then up to 904. A limit of 0 returns 0 without
    // reading.
    while (limit < 0 || limit > total) {
      int read = (limit < 0) ? in.read(buffer) :
          in.read(buffer, 0, Math.min(limit - total, buffer.length));
      if (read < 0) {
        break;
      } else if (read > 0) {
        out.write(buffer, 0, read);
        total += read;
      }
    }
    return total;
  }

  /**
   * Walks from clazz up its superclasses, stopping before Object, and returns the first declared
   * method, public or not, that matches name and types. Returns null when none matches.
   */
  public static Method findMethod(Class<?> clazz, String name,
      Class<?>... types) {
    Class<?> lookIn = clazz;
    while (lookIn != null && lookIn != Object.class) {
      try {
        return lookIn.getDeclaredMethod(name, types);
      } catch (NoSuchMethodException e) {
        /* search the next superclass. */
        lookIn = lookIn.getSuperclass();
      }
    }

    return null;
  }

  public static byte[] readAll(InputStream input) throws IOException {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      copy(input, output);
      return output.toByteArray();
    } finally {
      closeQuietly(output);
    }
  }

  /**
   * Returns true only when an unmap(MappedByteBuffer) method was found and invoked without
   * throwing. Any failure gives false, never an exception.
   */
  public static boolean unmap(FileChannel channel, MappedByteBuffer mapped) {
    Method unmapper = findMethod(channel.getClass(), "unmap",
        MappedByteBuffer.class);
    if (unmapper != null) {
      unmapper.setAccessible(true);
      try {
        unmapper.invoke(channel, mapped);
        return true;
      } catch (Throwable e) {
        return false;
      }
    } else {
      return false;
    }
  }
}
