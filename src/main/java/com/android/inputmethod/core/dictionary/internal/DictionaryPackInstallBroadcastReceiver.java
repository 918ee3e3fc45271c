package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import engine.SuggestionEngine;
import input.InputManager;

/**
 * Reloads a dictionary of the running keyboard when DictionaryManager announces a new file for
 * it (action "...dictionarypack.aosp.newdict" with dict_type and, when a file was replaced,
 * old_dict_file_path, which the reload deletes). Other actions are ignored.
 */
public class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {
    private static final String NEW_DICTIONARY_ACTION =
            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !NEW_DICTIONARY_ACTION.equals(intent.getAction())) {
            return;
        }
        String dictType = intent.getStringExtra("dict_type");
        if (dictType == null) {
            return;
        }
        SuggestionEngine engine = InputManager.getInstance().getDictionary();
        if (engine != null) {
            String oldPath = intent.getStringExtra("old_dict_file_path");
            engine.updateWord(dictType, oldPath == null ? "" : oldPath);
        }
    }
}
