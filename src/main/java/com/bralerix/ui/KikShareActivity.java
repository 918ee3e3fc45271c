package com.bralerix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a GIF or video into Kik, which takes content through its own share screen: a remote
 * URL (with an optional preview image URL) is sent as text, a local file as a stream. The activity
 * has no window; it hands the share to Kik and finishes.
 */
public class KikShareActivity extends Activity {

    private static final String KIK_PACKAGE = "kik.android";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PREVIEW = "preview";

    public static Intent newIntent(Context context, String url) {
        return newIntent(context, url, null);
    }

    public static Intent newIntent(Context context, String url, String previewUrl) {
        Intent intent = new Intent(context, KikShareActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PREVIEW, previewUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage(KIK_PACKAGE);
            File file = new File(url);
            if (file.exists()) {
                Uri uri = FileProvider.getUriForFile(this,
                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files", file);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType(url.endsWith(".mp4") ? "video/mp4" : "image/gif");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                String preview = getIntent().getStringExtra(EXTRA_PREVIEW);
                share.putExtra(Intent.EXTRA_TEXT,
                        TextUtils.isEmpty(preview) ? url : url + "\n" + preview);
                share.setType("text/plain");
            }
            try {
                startActivity(share);
            } catch (ActivityNotFoundException ignored) {
            }
        }
        finish();
    }
}
