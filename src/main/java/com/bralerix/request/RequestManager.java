package com.bralerix.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;

import app.talriza.KikaApi;
import app.talriza.KikaTalriZa;
import app.talriza.TenorApi;
import app.talriza.UserApi;
import httpclient.AnyControlClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The app's Retrofit services: the Kika theme, GIF, sticker and user API and the Tenor GIF API,
 * all on the shared client of {@link AnyControlClient} (so {@link RequestConfig} points them at
 * another server when set).
 */
public class RequestManager {
    private static volatile RequestManager instance;
    private static Context appContext;

    private final Retrofit kikaRetrofit;
    private final Retrofit tenorRetrofit;
    private KikaApi kikaApi;
    private KikaTalriZa kikaTalriZa;
    private TenorApi tenorApi;
    private UserApi userApi;

    private RequestManager() {
        LoganSquareConverterFactory converter = new LoganSquareConverterFactory();
        // Callbacks come on the main thread, as Retrofit delivers them on Android.
        Handler main = new Handler(Looper.getMainLooper());
        kikaRetrofit = new Retrofit.Builder()
                .baseUrl(RequestConfig.KIKA_BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(converter)
                .callbackExecutor(main::post)
                .build();
        tenorRetrofit = new Retrofit.Builder()
                .baseUrl(RequestConfig.TENOR_BASE_URL)
                .client(getOkHttpClient())
                .addConverterFactory(converter)
                .callbackExecutor(main::post)
                .build();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context (for the user id) and reads the server setting.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        RequestConfig.sync();
    }

    public OkHttpClient getOkHttpClient() {
        return AnyControlClient.getClient();
    }

    public synchronized KikaApi getKikaApi() {
        if (kikaApi == null) {
            kikaApi = kikaRetrofit.create(KikaApi.class);
        }
        return kikaApi;
    }

    public synchronized KikaTalriZa getKikaTalriZa() {
        if (kikaTalriZa == null) {
            kikaTalriZa = kikaRetrofit.create(KikaTalriZa.class);
        }
        return kikaTalriZa;
    }

    public synchronized UserApi getUserApi() {
        if (userApi == null) {
            userApi = kikaRetrofit.create(UserApi.class);
        }
        return userApi;
    }

    public synchronized TenorApi getTenorApi() {
        if (tenorApi == null) {
            tenorApi = tenorRetrofit.create(TenorApi.class);
        }
        return tenorApi;
    }

    /**
     * Fetches the request on the calling thread over the shared client and stores the body as the
     * entry {@code key} (value 0) of {@code cache}. A failed request or write leaves the entry as
     * it was and throws.
     */
    public void download(Request request, DiskLruCache cache, String key) throws IOException {
        try (okhttp3.Response response = getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor == null) {
                throw new IOException("Entry " + key + " is being written");
            }
            try (BufferedSink sink = Okio.buffer(editor.newSink(0))) {
                sink.writeAll(body.source());
            } catch (IOException e) {
                editor.abort();
                throw e;
            }
            editor.commit();
        }
    }

    /**
     * The user id the server gave this install ("user_id" in the default preferences), 0 while
     * there is none.
     */
    public static int getUserId() {
        if (appContext == null) {
            return 0;
        }
        return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("user_id", 0);
    }

    /**
     * A callback for requests whose answer nobody reads.
     */
    public static <T> Callback<T> createDefaultCallback() {
        return new Callback<T>() {
            @Override
            public void success(Response<T> response, T result) {
            }
        };
    }

    /**
     * Kinds of 4xx answers.
     */
    public enum Error {
        BAD_REQUEST,
        FORBIDDEN,
        NOT_FOUND,
        TOO_MANY_REQUESTS,
        OTHER;

        static Error of(int code) {
            switch (code) {
                case 400:
                    return BAD_REQUEST;
                case 403:
                    return FORBIDDEN;
                case 404:
                    return NOT_FOUND;
                case 429:
                    return TOO_MANY_REQUESTS;
                default:
                    return OTHER;
            }
        }
    }

    /**
     * Sorts a Retrofit result: 2xx goes to success, 401 to unauthenticated, other 4xx to
     * clientError, 5xx to serverError, an IOException to networkError and anything else to
     * unexpectedError. Every outcome but success then calls onError.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {

        public abstract void success(Response<T> response, T result);

        public void unauthenticated(Response<T> response) {
        }

        public void clientError(Response<T> response, Error error, String message) {
        }

        public void serverError(Response<T> response, String message) {
        }

        public void networkError(IOException e) {
        }

        public void unexpectedError(Throwable t) {
        }

        public void onError() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int code = response.code();
            if (response.isSuccessful()) {
                success(response, response.body());
                return;
            }
            String message = errorMessage(response);
            if (code == 401) {
                unauthenticated(response);
            } else if (code >= 400 && code < 500) {
                clientError(response, Error.of(code), message);
            } else if (code >= 500 && code < 600) {
                serverError(response, message);
            } else {
                unexpectedError(new RuntimeException("Unexpected response " + response));
            }
            onError();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (t instanceof IOException) {
                networkError((IOException) t);
            } else {
                unexpectedError(t);
            }
            onError();
        }

        private static String errorMessage(Response<?> response) {
            try {
                return response.errorBody() == null ? response.message() : response.errorBody().string();
            } catch (IOException e) {
                return response.message();
            }
        }
    }
}
