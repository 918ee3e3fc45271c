package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;

import com.bralerix.utils.DownloadHelper;

/**
 * Entry to the EmojiMaker app from the keyboard's sticker panel: opens the app when it is
 * installed, otherwise its Google Play page.
 */
public final class Sticker2EmojiMakerStartActivity {

    private static final String EMOJI_MAKER_PACKAGE = "com.emoji.android.emojidiy";

    private Sticker2EmojiMakerStartActivity() {
    }

    public static void launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(EMOJI_MAKER_PACKAGE);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            DownloadHelper.openGooglePlay(context, EMOJI_MAKER_PACKAGE, "keyboard_sticker");
        }
    }
}
