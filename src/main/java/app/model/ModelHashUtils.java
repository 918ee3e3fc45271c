package app.model;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ModelHashUtils {
    /**
     * Null and empty arrays count as equal to each other and never as equal to a non-empty array.
     */
    public static boolean bytesEqual(byte[] bArr, byte[] bArr2) {
        int i = 0;
        if (bArr == null || bArr.length == 0) {
            if (bArr2 == null || bArr2.length == 0) {
                return true;
            }
            return false;
        } else if (bArr2 == null || bArr2.length == 0) {
            return false;
        } else {
            int min = Math.min(bArr.length, bArr2.length);
            while (i < min) {
                if (bArr[i] != bArr2[i]) {
                    return false;
                }
                i++;
            }
            return true;
        }
    }

    /**
     * Null or empty input gives an empty array rather than a digest, so it matches only an empty
     * expected hash.
     */
    public static byte[] sha256(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return new byte[0];
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            if (bArr.length <= 4096) {
                return instance.digest(bArr);
            }
            // Large inputs are hashed from a 4 KB sample: head, middle and tail.
            byte[] bArr2 = new byte[4096];
            System.arraycopy(bArr, 0, bArr2, 0, 1024);
            // The middle slice is centred. For length 10000: (10000-4096)/2+1024 = 3976, so bytes
            // 3976 to 6023 are copied, around position 5000.
            System.arraycopy(bArr, ((bArr.length - 4096) / 2) + 1024, bArr2, 1024, 2048);
            System.arraycopy(bArr, bArr.length - 1024, bArr2, 3072, 1024);
            return instance.digest(bArr2);
        } catch (NoSuchAlgorithmException e) {
            Log.e("RNNModelUtils", "getMD5ByteArray", e);
            return new byte[0];
        }
    }
}
