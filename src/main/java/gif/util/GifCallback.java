/*
 * Receives either the output path or an error message when GIF encoding ends.
 */
package gif.util;

public interface GifCallback {
    void onSuccess(String path);

    void onError(String error);
}
