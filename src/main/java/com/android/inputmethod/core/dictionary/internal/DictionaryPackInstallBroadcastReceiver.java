package com.android.inputmethod.core.dictionary.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import input.InputManager;

/**
 * Hears that a dictionary pack installed a new dictionary (the "dictionarypack.aosp.newdict" and
 * "newfeaturedict" actions ImeReceivers listens for) and has the keyboard load its dictionaries again.
 */
public class DictionaryPackInstallBroadcastReceiver extends BroadcastReceiver {
    private static final String NEW_DICTIONARY = "dictionarypack.aosp.newdict";
    private static final String NEW_FEATURE_DICTIONARY = "dictionarypack.aosp.newfeaturedict";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null && (action.endsWith(NEW_DICTIONARY) || action.endsWith(NEW_FEATURE_DICTIONARY))) {
            InputManager.getInstance().reloadDictionary();
        }
    }
}
