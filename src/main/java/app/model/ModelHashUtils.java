/*
 * Helpers that check model sections: a SHA-256 digest and a byte-array comparison.
 */
package app.model;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ModelHashUtils {
    /**
     * Null and empty count as equal to each other. Otherwise only the shorter length is compared,
     * so [1,2] equals [1,2,3].
     */
    public static boolean bytesEqual(byte[] first, byte[] second) {
        int i = 0;
        if (first == null || first.length == 0) {
            if (second == null || second.length == 0) {
                return true;
            }
            return false;
        } else if (second == null || second.length == 0) {
            return false;
        } else {
            int min = Math.min(first.length, second.length);
            while (i < min) {
                if (first[i] != second[i]) {
                    return false;
                }
                i++;
            }
            return true;
        }
    }

    public static byte[] sha256(byte[] data) {
        // Null or empty data yields an empty digest, which bytesEqual counts as equal to a missing
        // or empty expected hash.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (data.length <= 4096) {
                return digest.digest(data);
            }
            // Large inputs are hashed from a 4 KB sample: head, middle and tail.
            byte[] sample = new byte[4096];
            System.arraycopy(data, 0, sample, 0, 1024);
            // The middle sample starts 1024 past the start of a centred 4096 span. For length
            // 10000, (5904/2)+1024 = 3976, so bytes 3976 to 6023 are copied.
            System.arraycopy(data, ((data.length - 4096) / 2) + 1024, sample, 1024, 2048);
            System.arraycopy(data, data.length - 1024, sample, 3072, 1024);
            return digest.digest(sample);
        } catch (NoSuchAlgorithmException e) {
            // Without a SHA-256 provider an empty digest is returned.
            Log.e("RNNModelUtils", "getMD5ByteArray", e);
            return new byte[0];
        }
    }
}
