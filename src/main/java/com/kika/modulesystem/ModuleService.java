package com.kika.modulesystem;

import android.content.Context;
import android.content.SharedPreferences;

import base.AppContextHolder;

/**
 * The settings part shared by the module services ("kika_sound", "kika_font"): values live in
 * the SharedPreferences files given to setFileNames. A read takes the value from the first file
 * that holds the key; a write goes to the first file, the module's own.
 */
public abstract class ModuleService {

    private String[] fileNames = {"NEW_SHARED_PREFERENCES"};

    public void setFileNames(String[] fileNames) {
        this.fileNames = fileNames;
    }

    private SharedPreferences prefs(String name) {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The first file that holds the key, else the module's own file.
     */
    private SharedPreferences prefsHolding(String key) {
        for (String name : fileNames) {
            SharedPreferences prefs = prefs(name);
            if (prefs.contains(key)) {
                return prefs;
            }
        }
        return prefs(fileNames[0]);
    }

    public String getString(String key, String defaultValue) {
        return prefsHolding(key).getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        prefs(fileNames[0]).edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefsHolding(key).getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs(fileNames[0]).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes the keys from every file of the module.
     */
    public void removeMultiKeys(String... keys) {
        for (String name : fileNames) {
            SharedPreferences.Editor editor = prefs(name).edit();
            for (String key : keys) {
                editor.remove(key);
            }
            editor.apply();
        }
    }
}
