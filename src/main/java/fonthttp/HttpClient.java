/*
 * Builds the request URL from the base URL and params with Uri.Builder, then opens an
 * HttpURLConnection with 15-second connect and read timeouts. Any failure reaches the caller as an
 * HttpErrors.HttpException.
 */
package fonthttp;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking GET for the font SDK's loaders: the params go into the query string, the body comes
 * back as bytes.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    private HttpClient() {
    }

    public static byte[] fetch(String url, Map<String, String> params) throws HttpErrors.HttpException {
        HttpURLConnection connection = null;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // appendQueryParameter encodes each key and value, so callers pass them
                    // unescaped.
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Only 200 counts as success, so even 204 fails, with the message "HTTP 204".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpErrors.HttpException("HTTP " + code);
            }
            // The whole body is buffered in memory, 8 KB per read.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (HttpErrors.HttpException e) {
            throw e;
        } catch (Exception e) {
            // Timeouts, I/O and URL errors keep only their message, which may be null.
            throw new HttpErrors.HttpException(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
