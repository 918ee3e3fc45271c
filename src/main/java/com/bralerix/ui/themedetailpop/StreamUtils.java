/*
 * Reads a whole InputStream into a String by copying it in 4096-byte chunks into memory and
 * decoding once at the end.
 */
package com.bralerix.ui.themedetailpop;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class StreamUtils {
    /**
     * Reads the whole stream and decodes it with the given charset.
     */
    public static String readToString(InputStream is, String encoding) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int result = 0;
        byte[] data = new byte[4096];
        while ((result = bis.read(data, 0, data.length)) != -1) {
            buf.write(data, 0, result);
        }
        buf.flush();
        // Decoding the full buffer in one step keeps a multi-byte character intact even when a
        // chunk boundary splits it. Closing bis also closes the caller's stream.
        String str = new String(buf.toByteArray(), encoding);
        buf.close();
        bis.close();
        return str;
    }

}
