/*
 * Exposes Okio's file, stream and socket factories as plain static methods; all except
 * sinkWithDefaults pass their arguments through unchanged. Callers get raw Sink or Source objects
 * and wrap them with buffer for buffered reads and writes. discardingSink returns Okio's
 * blackhole, which drops everything written to it.
 */
package io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class StreamsKt {
   public static final Sink appendingSink(File file) throws FileNotFoundException {
      return Okio.appendingSink(file);
   }

   public static final Sink discardingSink() {
      return Okio.blackhole();
   }

   public static final BufferedSink buffer(Sink sink) {
      return Okio.buffer(sink);
   }

   public static final BufferedSource buffer(Source source) {
      return Okio.buffer(source);
   }

   public static final boolean isSocketAssertionError(AssertionError assertionError) {
      // Delegates to Okio's check for the Android getsockname AssertionError, so callers can tell
      // that case apart from other assertion failures.
      return Okio.isAndroidGetsocknameError(assertionError);
   }

   public static final Sink sink(File file, boolean append) throws FileNotFoundException {
      return Okio.sink(file, append);
   }

   public static final Sink sink(OutputStream outputStream) {
      return Okio.sink(outputStream);
   }

   public static final Sink sink(Socket socket) throws IOException {
      return Okio.sink(socket);
   }

   // Default-argument bridge: bits of mask mark the arguments that take their defaults.
   public static Sink sinkWithDefaults(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      // Only bit 1 of mask is checked. When it is set, append takes its default of false, so mask
      // 1 with append true opens the file for overwrite. marker is ignored.
      return Okio.sink(file, (mask & 1) != 0 ? false : append);
   }

   public static final Source source(File file) throws FileNotFoundException {
      return Okio.source(file);
   }

   public static final Source source(InputStream inputStream) {
      return Okio.source(inputStream);
   }

   public static final Source source(Socket socket) throws IOException {
      return Okio.source(socket);
   }
}
