/*
 * Shows a popup that recommends one theme. The Theme arrives serialized in the intent, and its
 * first Google Play image is loaded with Glide into a rounded preview. A remote-config switch
 * decides whether the download controls lead to the Play Store or to the in-app theme page.
 * ThemeDetailPopManager starts this activity from the application context. Every click routed to
 * onClick finishes the activity, so any tap on a registered view closes the popup.
 */
package com.bralerix.ui.themedetailpop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.utils.DownloadHelper;

import app.billing.TrackingSources;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import debug.DebugConfig;
import bitmap.CenterCropTransformation;
import transform.RoundedCornersTransformation;
import app.graphics.RemoteConfig;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class RecommendThemeWindowActivity extends BaseActivity implements View.OnClickListener{
    private View vLoading;
    private Theme mTheme;

    /**
     * Puts the theme under "key_theme", which onCreate reads back. FLAG_ACTIVITY_NEW_TASK is
     * needed because the manager starts this activity from an Application context, not from an
     * activity.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull Theme theme) {
        Intent intent = new Intent(context, RecommendThemeWindowActivity.class);
        intent.putExtra("key_theme", theme);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The override has no body, so no status-bar handling runs from this hook for the popup.
     */
    @Override
    public void initStatusBar() {
        //empty
    }

    @Override
    public String getPageName() {
        return "RecommendThemeWindow";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is requested only below Android 8.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_recommend_theme_window);
        mTheme = (Theme)getIntent().getSerializableExtra("key_theme");
        findViewById(R.id.iv_close).setOnClickListener(this);
        // The root and dialog containers also get the listener. Their ids match no case in
        // onClick, so tapping them falls through to finish and closes the popup.
        findViewById(R.id.rl_root).setOnClickListener(this);
        findViewById(R.id.rl_dialog).setOnClickListener(this);
        // Direct mode applies when remote config "theme_download_type" is "1" or DebugConfig
        // disables Google Play. In that mode the Play Store button, icon and label are hidden, and
        // only the direct-download button is shown and wired. Otherwise the Play Store trio is
        // shown and the direct button is hidden.
        if ("1".equals(RemoteConfig.getInstance().getString("theme_download_type")) || !DebugConfig.googlePlayEnabled) {
            findViewById(R.id.bt_download).setVisibility(View.GONE);
            findViewById(R.id.iv_google_play).setVisibility(View.GONE);
            findViewById(R.id.tv_google_play).setVisibility(View.GONE);
            View download = findViewById(R.id.bt_download_directly);
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(this);
        } else {
            View download = findViewById(R.id.bt_download);
            download.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_google_play).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_google_play).setVisibility(View.VISIBLE);
            download.setOnClickListener(this);
            View downloadDirectly = findViewById(R.id.bt_download_directly);
            downloadDirectly.setVisibility(View.GONE);
        }
        vLoading = findViewById(R.id.loading);
        ImageView vImg = findViewById(R.id.iv_theme_preview);
        // The preview is clickable too, and onClick repeats the same mode test to choose where it
        // leads.
        vImg.setOnClickListener(this);
        // With no Google Play image there is nothing to load, so onCreate stops here and the
        // loading view stays visible.
        if (ThemeDetailPopManager.getGooglePlayImageUrl(mTheme) == null) {
            return;
        }
        Glide.with(this).
                load(ThemeDetailPopManager.getGooglePlayImageUrl(mTheme)).
                listener(new RequestListener<Drawable>() {
                    // Both listener methods hide the loading view and return false. Returning
                    // false lets Glide still apply the error drawable on failure, or set the
                    // loaded image itself on success.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (vLoading == null) {
                            return false;
                        }
                        vLoading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (vLoading == null) {
                            return false;
                        }
                        vLoading.setVisibility(View.GONE);
                        return false;
                    }
                }).
                apply(new RequestOptions().placeholder(R.drawable.img_theme_error).error(R.drawable.img_theme_error).
                transform(new CenterCropTransformation(), new RoundedCornersTransformation(this, getResources().getDimensionPixelSize(R.dimen.theme_img_radius_big), 0))).
                into(vImg);
    }

    @Override
    public void onClick(View v) {
        // Direct download opens ThemeContentActivity with this page's name as the source. The Play
        // Store button opens the theme's download_url through DownloadHelper, tagged with the
        // home-popup tracking source.
        switch (v.getId()) {
            case R.id.bt_download_directly:
                startActivity(ThemeContentActivity.Companion.newIntent(this, mTheme, getPageName()));
                break;
            case R.id.iv_theme_preview:
                if ("1".equals(RemoteConfig.getInstance().getString("theme_download_type")) || !DebugConfig.googlePlayEnabled) {
                    startActivity(ThemeContentActivity.Companion.newIntent(this, mTheme, getPageName()));
                } else {
                    DownloadHelper.openGooglePlay(getApplicationContext(), mTheme.download_url, TrackingSources.THEME_HOME_POPUP_SOURCE);
                }
                break;
            case R.id.bt_download:
                DownloadHelper.openGooglePlay(getApplicationContext(), mTheme.download_url, TrackingSources.THEME_HOME_POPUP_SOURCE);
                break;
            default:
                break;
        }
        // Runs after every click, including the close button and both containers, so the popup
        // ends after one tap.
        finish();
    }
}
