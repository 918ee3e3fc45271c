/*
 * Shows the language settings screen for one locale and adds two rows keyed by that locale string:
 * an auto-correction threshold list and a next-word prediction checkbox. The locale comes from
 * setLocaleString, or from the saved state after recreation, and must be known before
 * onActivityCreated builds the rows. While the view exists, the fragment listens for preference
 * changes so that the prediction checkbox is enabled only when auto-correction is not off.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.bralerix.preference.SeekBarPreference;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;

public class SettingsLanguageFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String mLocaleString;
    private ListPreference mAutoCorrectionPreference;
    private CheckBoxPreference mNextWordPredictionPreference;

    public static SettingsLanguageFragment newInstance() {
        return new SettingsLanguageFragment();
    }

    private void setCheckBoxEnabled() {
        Context context = AppContextHolder.getInstance().getContext();
        // Compares the list's current value with the off index: a value equal to the off index
        // disables the prediction checkbox, and any other index enables it.
        String off = context.getResources().getString(R.string.auto_correction_threshold_mode_index_off);
        String current = mAutoCorrectionPreference.getValue();
        mNextWordPredictionPreference.setEnabled(!current.equals(off));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A value set through setLocaleString wins; the saved copy is used only when none was set,
        // as after recreation.
        if (mLocaleString == null && savedInstanceState != null) {
            mLocaleString = savedInstanceState.getString("locale_string");
        }

        this.mAutoCorrectionPreference = new ListPreference(getContext());
        // With locale "en_US" this key is "en_US_auto_correction_threshold"; a null locale would
        // give the prefix "null".
        mAutoCorrectionPreference.setKey(mLocaleString + "_auto_correction_threshold");
        mAutoCorrectionPreference.setPersistent(true);
        mAutoCorrectionPreference.setTitle(R.string.auto_correction);
        mAutoCorrectionPreference.setEntries(R.array.auto_correction_threshold_modes);
        mAutoCorrectionPreference.setEntryValues(R.array.auto_correction_threshold_mode_indexes);
        mAutoCorrectionPreference.setValueIndex(1);
        mAutoCorrectionPreference.setSummary(R.string.auto_correction_summary);
        getPreferenceScreen().addPreference(mAutoCorrectionPreference);
        this.mNextWordPredictionPreference = new CheckBoxPreference(getContext());
        this.mNextWordPredictionPreference.setKey(
                this.mLocaleString + "_next_word_prediction");
        this.mNextWordPredictionPreference.setPersistent(true);
        this.mNextWordPredictionPreference.setTitle(R.string.bigram_prediction);
        mNextWordPredictionPreference.setSummary(R.string.bigram_prediction_summary);
        // Runs after the list's value is set, so the checkbox starts in the matching enabled
        // state.
        setCheckBoxEnabled();
        getPreferenceScreen().addPreference(mNextWordPredictionPreference);

        // Registered here and unregistered in onDestroyView, so callbacks arrive only while the
        // rows and view exist.
        getPreferenceManager()
                .getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String name) {
        addPreferencesFromResource(R.xml.prefs_language_settings);
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        if (preference instanceof SeekBarPreference) {
            SeekBarPreference seekBarPreference = (SeekBarPreference) preference;
            seekBarPreference.show(SettingsLanguageFragment.this);
        } else super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only this locale's threshold key matters; changes to other locales or to the checkbox
        // itself are ignored.
        if (key.equals(mLocaleString + "_auto_correction_threshold")) {
            setCheckBoxEnabled();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the locale across recreation; onActivityCreated reads it back when no locale was
        // set.
        outState.putString("locale_string", mLocaleString);
    }

    @Override
    public void onDestroyView() {
        getPreferenceManager()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    public void setLocaleString(String localeString) {
        mLocaleString = localeString;
    }
}
