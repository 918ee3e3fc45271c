package com.bralerix.ikeyboarduirestruct;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.HowToUseActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.fragment.StoreFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The in-keyboard store: hosts StoreFragment (which reads "key_source", "open_page", "theme_key",
 * "position" and "count" from this activity's intent) with two floating buttons the store shows
 * per tab: one to the user's downloads, one to the how-to-use guide of the emoji and emoticon tabs.
 */
public class NavigationActivityNew extends BaseActivity {

    private FloatingActionButton fabDownload;
    private FloatingActionButton fabHowToUse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        fabDownload = new FloatingActionButton(this);
        fabDownload.setId(R.id.fab_to_download);
        fabDownload.setOnClickListener(v -> startActivity(MyDownloadsActivity.newIntent(this)));
        root.addView(fabDownload, fabParams(margin));

        fabHowToUse = new FloatingActionButton(this);
        fabHowToUse.setId(R.id.fab);
        fabHowToUse.setOnClickListener(v -> {
            Fragment store = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            boolean emoticon = store instanceof StoreFragment && ((StoreFragment) store).isTabEmoticon();
            startActivity(HowToUseActivity.newIntent(this, emoticon ? "emoticon" : "emoji"));
        });
        fabHowToUse.setVisibility(View.GONE);
        root.addView(fabHowToUse, fabParams(margin));
        setContentView(root);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new StoreFragment())
                    .commit();
        }
    }

    private static FrameLayout.LayoutParams fabParams(int margin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    public void setFabDownloadVisibility(boolean visible) {
        fabDownload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFabHowToUseVisibility(boolean visible) {
        fabHowToUse.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the red dot of the downloads button. This screen's button carries no red dot, so
     * there is nothing to refresh.
     */
    public void updateDownloadRetDotVisibility() {
    }

    /** Closes the sticker guide popup; this screen shows none, so there is nothing to close. */
    public void dismissPopGuide() {
    }
}
