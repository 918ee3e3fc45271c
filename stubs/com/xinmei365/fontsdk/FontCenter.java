// Stand-in for the Xinmei365 font SDK (font centre), which no registry here serves. It does the
// centre's work with the app's storage and network: fonts are downloaded (OkHttp) into the font
// folder as <key>.ttf, each with a <key>.json record of its Font, and the downloaded fonts are the
// ones whose file and record are both there. Callbacks run on the main thread.
package com.xinmei365.fontsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xinmei365.fontsdk.bean.Font;
import com.xinmei365.fontsdk.callback.FontDownloadCallBack;
import com.xinmei365.fontsdk.callback.FontPackChangeFontCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FontCenter {
    public static final int ERROR_NO_URL = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;

    private static FontCenter instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Map<String, List<FontDownloadCallBack>> downloads = new HashMap<>();
    private String folderFont;
    private FontPackChangeFontCallBack changeFontCallBack;

    private FontCenter(Context context, String folder) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.folderFont = folder;
    }

    public static synchronized void initFontCenter(String fontFolder, Context context) {
        if (instance == null) {
            instance = new FontCenter(context, fontFolder);
        } else if (fontFolder != null) {
            instance.folderFont = fontFolder;
        }
    }

    public static synchronized FontCenter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FontCenter.initFontCenter has not been called");
        }
        return instance;
    }

    public void setFolder_font(String folder) {
        this.folderFont = folder;
    }

    public String getFolder_font() {
        return folderFont;
    }

    public void setFontPackChangeFontCallBack(FontPackChangeFontCallBack callback) {
        this.changeFontCallBack = callback;
    }

    private File folder() {
        File dir = folderFont != null && !folderFont.isEmpty()
                ? new File(folderFont) : new File(context.getFilesDir(), "fonts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String fileKey(Font font) {
        String key = font.getFontKey() != null && !font.getFontKey().isEmpty() ? font.getFontKey() : font.getFontName();
        return String.valueOf(key).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public synchronized List<Font> getDownloadedFonts() {
        List<Font> fonts = new ArrayList<>();
        File[] records = folder().listFiles((dir, name) -> name.endsWith(".json"));
        if (records == null) {
            return fonts;
        }
        for (File record : records) {
            try (Reader reader = new FileReader(record)) {
                Font font = gson.fromJson(reader, Font.class);
                File fontFile = new File(folder(), fileKey(font) + ".ttf");
                if (font != null && fontFile.exists()) {
                    font.setEnLocalPath(fontFile.getAbsolutePath());
                    fonts.add(font);
                }
            } catch (Exception ignored) {
                // An unreadable record is not a downloaded font.
            }
        }
        return fonts;
    }

    public void deleteFont(Font font) {
        if (font == null) {
            return;
        }
        synchronized (this) {
            new File(folder(), fileKey(font) + ".ttf").delete();
            new File(folder(), fileKey(font) + ".json").delete();
        }
        font.setEnLocalPath(null);
        notifyChanged();
    }

    public void downloadFont(FontDownloadCallBack callback, Font font) {
        String url = font.getDownloadUr();
        String key = fileKey(font);
        synchronized (downloads) {
            List<FontDownloadCallBack> callbacks = downloads.get(key);
            if (callbacks != null) {
                // Already downloading: this caller waits for the same download.
                if (callback != null) {
                    callbacks.add(callback);
                    mainHandler.post(() -> callback.waited(url));
                }
                return;
            }
            callbacks = new ArrayList<>();
            if (callback != null) {
                callbacks.add(callback);
            }
            downloads.put(key, callbacks);
        }
        if (url == null || url.isEmpty()) {
            finish(key, cb -> cb.onFailed(url, ERROR_NO_URL, "no download url"));
            return;
        }
        each(key, cb -> cb.onStart(url));
        executor.execute(() -> download(font, key, url));
    }

    private void download(Font font, String key, String url) {
        File target = new File(folder(), key + ".ttf");
        File part = new File(folder(), key + ".ttf.part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                finish(key, cb -> cb.onFailed(url, ERROR_HTTP, "HTTP " + code));
                return;
            }
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long current = done;
                    each(key, cb -> cb.onUpgrade(url, current, total));
                }
            }
            synchronized (this) {
                if (target.exists()) {
                    target.delete();
                }
                if (!part.renameTo(target)) {
                    throw new java.io.IOException("cannot move " + part + " to " + target);
                }
                font.setEnLocalPath(target.getAbsolutePath());
                try (Writer writer = new FileWriter(new File(folder(), key + ".json"))) {
                    gson.toJson(font, writer);
                }
            }
            String path = target.getAbsolutePath();
            finish(key, cb -> cb.onSucceed(path, font.getFontName()));
            notifyChanged();
        } catch (Exception e) {
            part.delete();
            String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            finish(key, cb -> cb.onFailed(url, ERROR_IO, message));
        }
    }

    public void removeFontDownloadCallBack(FontDownloadCallBack callback, Font font) {
        if (font == null) {
            return;
        }
        synchronized (downloads) {
            List<FontDownloadCallBack> callbacks = downloads.get(fileKey(font));
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    private interface Call {
        void on(FontDownloadCallBack callback);
    }

    private void each(String key, Call call) {
        List<FontDownloadCallBack> snapshot;
        synchronized (downloads) {
            List<FontDownloadCallBack> callbacks = downloads.get(key);
            snapshot = callbacks == null ? new ArrayList<>() : new ArrayList<>(callbacks);
        }
        mainHandler.post(() -> {
            for (FontDownloadCallBack callback : snapshot) {
                call.on(callback);
            }
        });
    }

    private void finish(String key, Call call) {
        each(key, call);
        synchronized (downloads) {
            downloads.remove(key);
        }
    }

    private void notifyChanged() {
        FontPackChangeFontCallBack callback = changeFontCallBack;
        if (callback != null) {
            List<Font> fonts = getDownloadedFonts();
            mainHandler.post(() -> callback.onFontChanged(fonts));
        }
    }
}
