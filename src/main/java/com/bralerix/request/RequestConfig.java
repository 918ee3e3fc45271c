package com.bralerix.request;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Where the app's requests go. By default every request goes to the address the code names
 * (catalog, feature config, GIF, theme, weather and time servers). The system property
 * {@link #SERVER_PROPERTY}, read by {@link #sync()}, points all of them at one server instead
 * (for example the content server stand-in on this machine): scheme, host and port of each
 * request are replaced by that server's, the path and query stay, and the header X-Forwarded-Host
 * names the host the request was meant for.
 */
public final class RequestConfig {
    public static final String SERVER_PROPERTY = "bralerix.content.server";

    /**
     * Base URL of the Kika theme, GIF, sticker, user, sound, font and weather API.
     */
    public static final String KIKA_BASE_URL = "https://api.kika.example/v1/";
    public static final String TENOR_BASE_URL = "https://api.tenor.com/v1/";

    private static volatile HttpUrl server;
    private static volatile boolean synced;

    private RequestConfig() {
    }

    /**
     * Reads the setting again; an empty or unset property restores the real addresses.
     */
    public static void sync() {
        String value = System.getProperty(SERVER_PROPERTY);
        server = TextUtils.isEmpty(value) ? null : HttpUrl.get(value);
        synced = true;
    }

    /**
     * The server every request goes to, or null for the addresses the code names.
     */
    public static HttpUrl getServer() {
        if (!synced) {
            sync();
        }
        return server;
    }

    /**
     * The URL a request for {@code url} goes to under the current setting.
     */
    public static HttpUrl resolve(HttpUrl url) {
        HttpUrl target = getServer();
        if (target == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
    }

    public static String resolve(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : resolve(parsed).toString();
    }

    /**
     * Applies the setting to every request of the client it is added to.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = resolve(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url)
                        .header("X-Forwarded-Host", request.url().host()).build();
            }
            return chain.proceed(request);
        }
    };
}
