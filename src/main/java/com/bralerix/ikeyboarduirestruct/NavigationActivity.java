package com.bralerix.ikeyboarduirestruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bralerix.ui.ThemeContentActivity;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/**
 * The store opened from the keyboard. newIntent(context, source) opens it for a source
 * ("theme_more", "other", ...); newIntent(context, target) opens it with another screen on top, so
 * backing out of that screen lands in the store instead of leaving the app.
 */
public class NavigationActivity extends NavigationActivityNew {
    private static final String EXTRA_SOURCE = "key_source";
    private static final String EXTRA_TARGET = "navigation_target";

    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    public static Intent newIntent(Context context, Intent target) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(EXTRA_TARGET, target);
        // Callers start it from the keyboard's (application) context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** Opens the store with the theme's detail page on top. */
    public static Intent newIntent(Context context, Theme theme, String source, boolean showAdView) {
        return newIntent(context, ThemeContentActivity.Companion.newIntent(context, theme, source, null, 0, showAdView));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openTarget(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openTarget(intent);
    }

    private void openTarget(Intent intent) {
        Intent target = intent.getParcelableExtra(EXTRA_TARGET);
        if (target != null) {
            // The target was made for a non-activity context; started from here it joins this task.
            target.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(target);
        }
    }
}
