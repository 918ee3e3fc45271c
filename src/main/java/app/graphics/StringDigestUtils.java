/*
 * Computes MD5 digests, either of a string's UTF-8 bytes or of a file's bytes streamed through an
 * 8 KB buffer. Both paths take a fresh digest from newMd5 and turn the 16-byte result into 32 hex
 * characters with toHex. md5 is just another name for digest.
 */
package app.graphics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex: of a string (cache file names, config keys) and of a file's
 * content (download checksums).
 */
public final class StringDigestUtils {

    private StringDigestUtils() {
    }

    public static String digest(String text) {
        // A null string yields null, not the digest of an empty string.
        if (text == null) {
            return null;
        }
        // A fresh instance on each call, because a MessageDigest holds state between updates.
        MessageDigest md = newMd5();
        return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String md5(String text) {
        return digest(text);
    }

    /** The digest of the file's content, or null when it cannot be read. */
    public static String getFileDigest(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md = newMd5();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            // Only the n bytes actually read are fed in, since the last chunk is usually shorter
            // than the buffer.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read error partway through drops the partial digest.
            return null;
        }
        return toHex(md.digest());
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not an expected path.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two digits, high nibble first, and the 0xf mask drops sign
            // extension: byte -1 (0xff) gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
