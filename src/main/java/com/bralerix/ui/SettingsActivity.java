/*
 * Hosts the keyboard settings pages in a single container and swaps fragments in it, while a back
 * arrow and a title stay above them. The first page is added only on a fresh start; after
 * recreation the fragment manager puts back whichever page was showing. Preference taps reach
 * onClick, which pushes a subpage onto the back stack for two known keys and returns false for any
 * other key. Public methods let other code change the title and broadcast a keyboard refresh.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.Preference;

import com.bralerix.ui.fragment.FragmentClickListener;
import com.bralerix.ui.fragment.SettingsAdvancedFragment;
import com.bralerix.ui.fragment.SettingsFragment;
import com.bralerix.ui.fragment.SettingsLanguageFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Keyboard settings: starts on {@link SettingsFragment}; rows that open another page (advanced
 * settings, the settings of one language) push that page on the back stack.
 */
public class SettingsActivity extends AppCompatActivity implements FragmentClickListener {

    private TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mTitle = findViewById(R.id.name);
        // The arrow goes through onBackPressed, so it pops a pushed subpage first and closes the
        // activity only from the first page.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        resumeTitle();
        // After recreation the restored page is already in the container, and replacing it would
        // send the user back to the first page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SettingsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onClick(Fragment fragment, Preference preference) {
        final String key = preference.getKey();
        // Keys are compared with the constant first, so a preference without a key returns false
        // here instead of throwing.
        if ("pref_advanced_settings".equals(key)) {
            showPage(SettingsAdvancedFragment.newInstance());
            return true;
        }
        if ("pref_language_settings".equals(key)) {
            SettingsLanguageFragment page = SettingsLanguageFragment.newInstance();
            // The language page gets the tapped row's title as its locale string; String.valueOf
            // turns a null title into the text "null".
            page.setLocaleString(String.valueOf(preference.getTitle()));
            showPage(page);
            return true;
        }
        return false;
    }

    private void showPage(Fragment page) {
        // addToBackStack(null) lets back (and the arrow) return to the page that was showing
        // before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, page)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Asks the keyboard to rebuild itself with the changed settings.
     */
    public void refreshKeyboard() {
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this exact action string.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_refresh_keyboard"));
    }

    public void enableAdvancedTitle() {
        mTitle.setText(R.string.advanced_settings_title);
    }

    public void resumeTitle() {
        mTitle.setText(R.string.settings_title);
    }
}
