package com.bralerix.ui.themedetailpop;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * File storage of the theme detail pop: the cached theme list and the package names already
 * offered, each as JSON in the app's files directory.
 */
public class EnergyPreference {

    private static final String THEMES_FILE = "theme_pop_themes.json";
    private static final String PKG_NAMES_FILE = "theme_pop_pkg_names.json";

    private static final Gson GSON = new Gson();
    private static volatile File sDir;

    public static void init(Context context) {
        sDir = context.getApplicationContext().getFilesDir();
    }

    private static File file(Context context, String name) {
        if (context != null) {
            init(context);
        }
        return new File(sDir, name);
    }

    /** The cached themes; throws when nothing was cached yet (or init was never called). */
    public static List<Theme> readThemes() throws IOException {
        try (Reader reader = new FileReader(file(null, THEMES_FILE))) {
            return GSON.fromJson(reader, new TypeToken<List<Theme>>() {
            }.getType());
        }
    }

    public static void writeThemes(List<Theme> themes) throws IOException {
        try (Writer writer = new FileWriter(file(null, THEMES_FILE))) {
            GSON.toJson(themes, writer);
        }
    }

    /** The stored package names; FileNotFoundException when none were stored yet. */
    public static Set<String> readPkgNames(Context context) throws IOException {
        File f = file(context, PKG_NAMES_FILE);
        if (!f.exists()) {
            throw new FileNotFoundException(f.getPath());
        }
        try (Reader reader = new FileReader(f)) {
            Set<String> names = GSON.fromJson(reader, new TypeToken<HashSet<String>>() {
            }.getType());
            return names != null ? names : new HashSet<>();
        }
    }

    public static void writePkgNames(Context context, Set<String> pkgNames) throws IOException {
        try (Writer writer = new FileWriter(file(context, PKG_NAMES_FILE))) {
            GSON.toJson(pkgNames, writer);
        }
    }

    public static void clearPkgNames(Context context) {
        File f = file(context, PKG_NAMES_FILE);
        if (f.exists()) {
            f.delete();
        }
    }
}
