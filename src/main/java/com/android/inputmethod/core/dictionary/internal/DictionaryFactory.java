/*
 * Builds the locale's main dictionary by trying each file DictionaryManager lists, in order, and
 * keeping the first that loaded any words. If none did, it copies the bundled raw resource to a
 * file and reads that instead. The caller always gets a dictionary, even one holding no words.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.dictionary.DictionaryManager;
import app.dictionary.DictionaryPaths;
import dictfile.DictionaryFile;

/**
 * Opens the main dictionary of a locale: the file DictionaryManager has for it (downloaded or
 * unpacked), else the word list bundled with the app for the language (raw resource
 * "main_" + language), unpacked where the bundled dictionaries lie.
 */
public final class DictionaryFactory {
    private static final String TAG = "DictionaryFactory";

    private DictionaryFactory() {
    }

    public static DictionaryInfo createMainDictionary(Context context, Locale locale, boolean useFullEditDistance) {
        for (DictionaryFile file : DictionaryManager.getInstance(context).getDictionaryFiles(locale)) {
            BinaryDictionary dictionary = new BinaryDictionary(file.path, file.offset, file.length,
                    useFullEditDistance, locale, "main");
            // isAvailable is false when nothing was loaded, such as a missing file or a section
            // that cannot be read, so the loop tries the next file.
            if (dictionary.isAvailable()) {
                return dictionary;
            }
        }
        File bundled = unpackBundled(context, locale);
        // Offset 0 and length 0 make BinaryDictionary read the whole file. A null path loads
        // nothing, so the result answers no lookups.
        return new BinaryDictionary(bundled == null ? null : bundled.getAbsolutePath(), 0, 0,
                useFullEditDistance, locale, "main");
    }

    private static File unpackBundled(Context context, Locale locale) {
        String language = locale.getLanguage();
        int id = context.getResources().getIdentifier("main_" + language, "raw", context.getPackageName());
        // getIdentifier returns 0 when no raw resource has this name.
        if (id == 0) {
            return null;
        }
        File target = DictionaryPaths.getDownloadDir(context);
        target.mkdirs();
        File file = new File(target, "main_" + language);
        // The copy goes to a .tmp file and is renamed only after it completes, so a copy that
        // fails part way never takes the final name.
        File tmp = new File(target, file.getName() + ".tmp");
        try (InputStream in = context.getResources().openRawResource(id);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "can not unpack the bundled dictionary of " + language, e);
            tmp.delete();
            return null;
        }
        // If the rename fails, this returns null and the caller builds an empty dictionary.
        return tmp.renameTo(file) ? file : null;
    }
}
