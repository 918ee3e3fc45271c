/*
 * Advanced keyboard settings screen built from the prefs_advanced_compat resource.
 * onActivityCreated looks up the preferences, builds the key-preview delay choices, hides options
 * the device or configuration does not support, attaches value proxies to the seek-bar preferences
 * and registers the fragment as a SharedPreferences listener; onDestroy unregisters it. On each
 * change, the listener copies boolean values into the InputPreferences service, runs key-specific
 * side effects, notifies BackupManager, refreshes summaries and enabled states, and asks
 * SettingsActivity to refresh the keyboard. onResume and the listener use the preference fields
 * set in onActivityCreated, so they depend on it having run first.
 */
package com.bralerix.ui.fragment;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import app.emoji.InputPreferences;

import service.ServiceLocator;
import service.ServiceType;

import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.LatinImeHelper;
import app.common.Analytics;
import app.keyboard.suggestion.InputBoardHelper;
import base.AppContextHolder;
import com.bralerix.app.dialog.GeneralDialogFragment;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.CustomListDialogFragment;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * "Advanced" settings sub screen.
 *
 * <p>This settings sub screen handles the following advanced preferences.
 * <ul>
 * <li>Key preview popup (Show popup on key press)
 * <li>Key preview linger timeout
 * <li>Show correction suggestions
 * <li>Auto-correction
 * <li>Disable identified offensive words.
 * </ul>
 */
public class SettingsAdvancedFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    private ListPreference mKeyPreviewPopupDismissDelay;
    private ListPreference mShowCorrectionSuggestionsPreference;
    private ListPreference mAutoCorrectionThresholdPreference;
    private CheckBoxPreference mBigramPrediction;
    /**
     * Shared-preference key holding the most recent auto-correction mode that was not the "off"
     * mode.
     */
    public static final String PRE_AUTO_CORRECT_STATUS = "previous_auto_correct_status";


    /**
     * Reads the current threshold mode through InputPreferences, with "modest" as the fallback,
     * and pushes it into the list preference. Next-word prediction is disabled while the mode
     * equals the "off" value. For example, switching from modest to off keeps "modest" stored
     * under PRE_AUTO_CORRECT_STATUS. A later switch to any other non-off mode stores that mode.
     */
    private void ensureConsistencyOfAutoCorrectionSettings() {
        final String currentMode = InputPreferences.autoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()), AppContextHolder.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
        mAutoCorrectionThresholdPreference.setValue(currentMode);

        final Resources resources = AppContextHolder.getInstance().getContext().getResources();
        final boolean autoCorrectionOff = mAutoCorrectionThresholdPreference.getValue().equals(resources.getString(R.string.auto_correction_threshold_mode_index_off));
        mBigramPrediction.setEnabled(!autoCorrectionOff);

        String defaultValue = AppContextHolder.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext());
        String lastValue = preferences.getString(PRE_AUTO_CORRECT_STATUS, defaultValue);

        // Remember the last mode that was not "off"
        if (!lastValue.equals(currentMode) && !resources.getString(R.string.auto_correction_threshold_mode_index_off).equals(currentMode)) {
            // The apply call fires onSharedPreferenceChanged again, which calls this method again.
            // On that second pass lastValue already equals currentMode, so nothing is written and
            // the recursion stops.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(PRE_AUTO_CORRECT_STATUS, currentMode).apply();
        }

    }

    public static SettingsAdvancedFragment newInstance() {
        return new SettingsAdvancedFragment();
    }

    /**
     * The vibration-duration and keypress-volume sliders are enabled only while the service
     * reports vibration or sound as on, respectively.
     */
    private void refreshEnableStateOfKeyPressedSoundAndVibrationSettings(
            final SharedPreferences sp, final Resources res) {
        final InputPreferences inputPreferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        setPreferenceEnabled("pref_vibration_duration_settings",
                inputPreferences.isVibrateOn());
        setPreferenceEnabled("pref_keypress_sound_volume",
                inputPreferences.isSoundOn());
    }

    /**
     * A key with no preference on this screen is ignored.
     */
    private void setPreferenceEnabled(final String preferenceKey, final boolean enabled) {
        final Preference pref = findPreference(preferenceKey);
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    /**
     * The long-press timeout slider reads its value from the InputPreferences service rather than
     * from sp. Writes go to both the preference file and the service, and a reset removes the key
     * and resets the service value. The default comes from the
     * config_default_longpress_key_timeout integer resource.
     */
    private void setupKeyLongpressTimeoutSettings(final SharedPreferences sp,
                                                  final Resources res) {
        final SeekBarPreference longpressTimeoutPref =
                (SeekBarPreference) findPreference("pref_key_longpress_timeout");
        if (longpressTimeoutPref == null) {
            return;
        }
        final SeekBarPreference.ValueProxy valueProxy =
                new SeekBarPreference.ValueProxy() {
            // The service is looked up once, when the proxy is created, and reused by every proxy
            // call.
            private final InputPreferences inputPreferences = ((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING));

                    @Override
                    public int readValue(final String key) {
                        return inputPreferences.getLongpressTimeout();
                    }

                    @Override
                    public String getValueText(final int value) {
                        return res.getString(
                                R.string.abbreviation_unit_milliseconds, String.valueOf(value));
                    }

                    @Override
                    public int readDefaultValue(final String key) {
                        return res.getInteger(R.integer.config_default_longpress_key_timeout);
                    }

                    @Override
                    public void feedbackValue(final int value) {
                    }

                    @Override
                    public void writeValue(final int value, final String key) {
                        sp.edit().putInt(key, value).apply();
                        inputPreferences.setLongpressTimeout(value);
                    }

                    @Override
                    public void writeDefaultValue(final String key) {
                        sp.edit().remove(key).apply();
                        inputPreferences.resetLongPressTimeout();
                    }
                };
        longpressTimeoutPref.setValueProxy(valueProxy);
    }

    /**
     * The stored volume is a float fraction, while the slider works in integer percent. For
     * example, a stored 0.5f shows as 50, and a slider value of 50 is written back as 0.5f.
     * toIntPercent truncates toward zero. The current value is read from the service, but writes
     * go only to the preference file.
     */
    private void setupKeypressSoundVolumeSettings(final SharedPreferences prefs,
                                                  final Resources res) {
        final SeekBarPreference keypressSoundVolumePref =
                (SeekBarPreference) findPreference("pref_keypress_sound_volume");
        if (keypressSoundVolumePref == null) {
            return;
        }
        final AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        final SeekBarPreference.ValueProxy valueProxy =
                new SeekBarPreference.ValueProxy() {
                    private int toIntPercent(final float floatPercent) {
                        return (int) (floatPercent * 100.0f);
                    }

                    private float toFloatPercent(final int intPercent) {
                        return intPercent / 100.0f;
                    }

                    @Override
                    public int readValue(final String key) {
                    InputPreferences inputPreferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                        final float floatPercent = inputPreferences.getKeypressVolume();
                        return toIntPercent(inputPreferences.getKeypressVolume());
                    }

                    @Override
                    public String getValueText(final int value) {
                        // A negative value means the system default and is shown as that label
                        // instead of a number.
                        if (value < 0) {
                            return res.getString(R.string.settings_system_default);
                        }
                        return Integer.toString(value);
                    }

                    @Override
                    public int readDefaultValue(final String key) {
                        return toIntPercent(InputPreferences.keypressVolumeDefault(res));
                    }

                    @Override
                    public void feedbackValue(final int percent) {
                        final float volume = toFloatPercent(percent);
                        // Plays the standard keypress sound at the chosen volume, so the user
                        // hears the level while dragging.
                        am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
                    }

                    @Override
                    public void writeValue(final int percent, final String key) {
                        final float volume = toFloatPercent(percent);
                        prefs.edit().putFloat(key, volume).apply();
                    }

                    @Override
                    public void writeDefaultValue(final String key) {
                        prefs.edit().remove(key).apply();
                    }
                };
        keypressSoundVolumePref.setValueProxy(valueProxy);
    }

    /**
     * The vibration slider reads and writes its value in milliseconds through prefs. Its default
     * comes from InputPreferences.vibrationDurationDefault, and dragging vibrates for the chosen
     * duration as feedback.
     */
    private void setupKeypressVibrationDurationSettings(final SharedPreferences prefs,
                                                        final Resources res) {
        final SeekBarPreference vibrationDurationPref =
                (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (vibrationDurationPref == null) {
            return;
        }
        final SeekBarPreference.ValueProxy valueProxy =
                new SeekBarPreference.ValueProxy() {
                    @Override
                    public int readValue(final String key) {
                        return InputPreferences.vibrationDurationPref(prefs, res);
                    }

                    @Override
                    public String getValueText(final int value) {
                        // Negative durations are shown as the system default; any other value n is
                        // shown as n with the milliseconds unit.
                        if (value < 0) {
                            return res.getString(R.string.settings_system_default);
                        }
                        return res.getString(
                                R.string.abbreviation_unit_milliseconds, String.valueOf(value));
                    }

                    @Override
                    public int readDefaultValue(final String key) {
                        return InputPreferences.vibrationDurationDefault(res);
                    }

                    @Override
                    public void feedbackValue(final int value) {
                        FeedbackManager.getInstance().vibrate(value);
                    }

                    @Override
                    public void writeValue(final int value, final String key) {
                        prefs.edit().putInt(key, value).apply();
                    }

                    @Override
                    public void writeDefaultValue(final String key) {
                        prefs.edit().remove(key).apply();
                    }
                };
        vibrationDurationPref.setValueProxy(valueProxy);
    }

    /**
     * Confirmation dialog for the clear-typing-data entry; it cannot be dismissed by touching
     * outside. The positive button logs the event "data_clear_yes" and shows the success toast.
     * Both buttons return TRUE from their click callbacks.
     */
    private void showClearTypingDataDialog() {
        GeneralDialogFragment builder = GeneralDialogFragment.Companion.setContent(getString(R.string.dialog_clear_typing_data_content))
                .setNegativeText(getString(R.string.dialog_cancel))
                .setPositiveText(getString(R.string.action_ok))
                .setCanceledOnTouchOutside(false)
                .setPositiveClick(() -> {
                    Analytics.getInstance().logEvent("data_clear".concat("_").concat("yes"), 2);
                    InputBoardHelper.showToast(R.string.clear_data_success, 0);
                    return Boolean.TRUE;
                }).setNegativeClick(()-> Boolean.TRUE).build();
        // Shown with state loss allowed, under the child fragment manager with the tag "confirm".
        builder.showAllowingStateLoss(getChildFragmentManager(), "confirm");
    }



    @Override
    public void onActivityCreated(final Bundle icicle) {
        super.onActivityCreated(icicle);
        final Context context = getContext();
        // Setup and settings loading run before the hasVibrator check and the proxies below use
        // FeedbackManager.
        LatinImeHelper.setup(context);
        FeedbackManager.getInstance().loadSettings();

        final Resources res = getResources();
        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Paired with the unregister call in onDestroy. Changes made anywhere to this preference
        // file reach onSharedPreferenceChanged while the fragment exists.
        prefs.registerOnSharedPreferenceChangeListener(this);
        mShowCorrectionSuggestionsPreference = (ListPreference) findPreference("show_suggestions_setting");
        mKeyPreviewPopupDismissDelay = (ListPreference) findPreference(
                "pref_key_preview_popup_dismiss_delay");
        mAutoCorrectionThresholdPreference = (ListPreference) findPreference("auto_correction_threshold");
        mBigramPrediction = (CheckBoxPreference) findPreference("next_word_prediction");
        final PreferenceScreen screen = (PreferenceScreen) findPreference("pref_clear_typing_data");
        // The summary text is formatted with the short IME name.
        screen.setSummary(getString(R.string.pref_clear_typing_data_content, getString(R.string.english_ime_name_short)));
        screen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showClearTypingDataDialog();
                return true;
            }
        });
        final CheckBoxPreference appShare = (CheckBoxPreference) findPreference("pref_key_share");
        appShare.setSummary(getString(R.string.pref_key_share,
                getString(R.string.english_ime_name_short)));

        appShare.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
        // Without a vibrator, the vibration-duration slider is hidden.
        if (!FeedbackManager.getInstance().hasVibrator()) {
            findPreference("pref_vibration_duration_settings").setVisible(false);
        }

        if (!InputPreferences.isKeyPreviewOptionEnabled(res)) {
            mKeyPreviewPopupDismissDelay.setVisible(false);
        } else {
            // Builds exactly two choices: "no delay" with value "0", and "default delay" with the
            // config_key_preview_linger_timeout integer as its value. When nothing is stored yet,
            // the default delay (index 1) is selected. The list is enabled only while the
            // key-preview popup is on.
            final String[] entries = new String[2];
            final String[] values = new String[2];
            int i = 0;
            entries[i] = res.getString(R.string.key_preview_popup_dismiss_no_delay);
            values[i] = Integer.toString(0);
            i++;
            entries[i] = res.getString(R.string.key_preview_popup_dismiss_default_delay);
            values[i] = Integer.toString(
                    res.getInteger(R.integer.config_key_preview_linger_timeout));
            mKeyPreviewPopupDismissDelay.setEntries(entries);
            mKeyPreviewPopupDismissDelay.setEntryValues(values);
            if (mKeyPreviewPopupDismissDelay.getValue() == null) {
                mKeyPreviewPopupDismissDelay.setValue(values[1]);
            }
            mKeyPreviewPopupDismissDelay.setEnabled(
                    InputPreferences.isKeyPreviewPopupOn(prefs, res));
        }
        if (!InputPreferences.isGestureInputConfigured(res)) {
            findPreference("gesture_typing_settings").setVisible(false);
        }
        // The proxies are attached before the enabled states are refreshed, so the refresh applies
        // to fully set-up sliders.
        setupKeyLongpressTimeoutSettings(prefs, res);
        setupKeypressVibrationDurationSettings(prefs, res);
        setupKeypressSoundVolumeSettings(prefs, res);
        refreshEnableStateOfKeyPressedSoundAndVibrationSettings(prefs, res);

        // Makes the list redraw after the visibility and enabled changes above.
        getListView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_advanced_compat);
    }

    @Override
    public void onDestroy() {
        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        final Activity activity = getActivity();
        // Restores the activity title unless the activity is finishing. This undoes
        // enableAdvancedTitle from onViewCreated.
        if (activity instanceof SettingsActivity && !activity.isFinishing()) {
            ((SettingsActivity) activity).resumeTitle();
        }
        super.onDestroyView();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Seek-bar preferences show their own dialog. List preferences use
        // CustomListDialogFragment, targeted at this fragment and shown under the standard
        // androidx preference dialog tag. Any other preference falls back to the default dialog.
        if (preference instanceof SeekBarPreference) {
            ((SeekBarPreference) preference).show(this);
            return;
        } else if (preference instanceof ListPreference) {
            CustomListDialogFragment f = CustomListDialogFragment.Companion.newInstance(preference.getKey());
            f.setTargetFragment(this, 0);
            f.show(getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            return;
        }

        super.onDisplayPreferenceDialog(preference);
    }

    /**
     * Uses the entry at the index of the current value as the summary, which relies on the stored
     * value matching one of the values built in onActivityCreated. When no entries are set, the
     * summary is left unchanged.
     */
    private void updateKeyPreviewPopupDelaySummary() {
        final ListPreference lp = mKeyPreviewPopupDismissDelay;
        final CharSequence[] entries = lp.getEntries();
        if (entries != null && entries.length > 0) {
            lp.setSummary(entries[lp.findIndexOfValue(lp.getValue())]);
        }
    }

    /**
     * Maps the current value's index into the prefs_suggestion_visibilities array. This relies on
     * that array's order matching the preference's entry values.
     */
    private void updateShowCorrectionSuggestionsSummary() {
        String[] suggestionSummaries = AppContextHolder.getInstance().getContext().getResources()
                .getStringArray(R.array.prefs_suggestion_visibilities);
        mShowCorrectionSuggestionsPreference.setSummary(
                suggestionSummaries[mShowCorrectionSuggestionsPreference.findIndexOfValue(mShowCorrectionSuggestionsPreference.getValue())]);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The threshold list is made visible, and its value, summaries and the prediction enabled
        // state are re-synced each time the screen returns.
        mAutoCorrectionThresholdPreference.setVisible(true);
        ensureConsistencyOfAutoCorrectionSettings();
        updateShowCorrectionSuggestionsSummary();
        updateKeyPreviewPopupDelaySummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Skips the "PREF_SHARE_FILE_NAME" key and removed keys, whose value in getAll is null.
        if (key.equals("PREF_SHARE_FILE_NAME")
                || prefs.getAll().get(key) == null) {
            return;
        }
        final InputPreferences inputPreferences = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

        // Every value is read as text, and only "true" yields true. For example, changing
        // "gesture_input" to false gives "false" and calls setGestureInput(false). A non-boolean
        // value leaves b false.
        String value = prefs.getAll().get(key).toString();
        boolean b = false;
        if (value.equals("true")) {
            b = true;
        } else if (value.equals("false")) {
            b = false;
        }
        try {
            // The keys listed first are ignored, and keys not listed fall through unchanged. An
            // exception from a setter is printed so that the backup notice and refreshes below
            // still run.
            switch (key) {
                case "pref_keyboard_layout":
                case "emoji_recent_keys":
                case "pref_keyboard_font":
                case "pref_apktheme_package_name":
                case "last_user_dictionary_write_time":
                    break;
                case "pref_key_block_potentially_offensive":
                    inputPreferences.setBlockOffensive(b);
                    break;
                case "pref_key_use_double_space_period":
                    inputPreferences.setDoubleSpacePeriod(b);
                    break;
                case "next_word_prediction":
                    inputPreferences.setNextWordPrediction(b);
                    break;
                case "gesture_input":
                    inputPreferences.setGestureInput(b);
                    break;
                case "pref_gesture_preview_trail":
                    inputPreferences.setGesturePreviewTrail(b);
                    break;
                case "pref_sliding_key_input_preview":
                    inputPreferences.setSlidingKeyPreview(b);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every change that was not skipped above tells BackupManager the data changed.
        new BackupManager(AppContextHolder.getInstance().getContext()).dataChanged();
        final Resources res = AppContextHolder.getInstance().getContext().getResources();
        switch (key) {
            case "keyboard_size_setting":
                inputPreferences.setInputBlocked(true);
                break;
            case "popup_on":
                // Toggling the popup enables or disables the dismiss-delay list to match.
                setPreferenceEnabled("pref_key_preview_popup_dismiss_delay",
                        InputPreferences.isKeyPreviewPopupOn(prefs, res));
                break;
            case "auto_correction_threshold":
            case "pref_auto_correct_settings":
                // Both auto-correction keys make the service recompute whether correction is
                // enabled.
                inputPreferences.resetCorrectionEnabled();
                break;
            case "pref_emoji_key":
                KeyboardRefresher.refresh();
                break;
        }
        // Runs for every handled key, so summaries and enabled states are refreshed even for keys
        // with no case above.
        ensureConsistencyOfAutoCorrectionSettings();
        updateShowCorrectionSuggestionsSummary();
        updateKeyPreviewPopupDelaySummary();
        refreshEnableStateOfKeyPressedSoundAndVibrationSettings(prefs,
                AppContextHolder.getInstance().getContext().getResources());
        final Activity settings = getActivity();
        if (settings instanceof SettingsActivity) {
            ((SettingsActivity) settings).refreshKeyboard();
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the primary background colour and zero-height dividers, and switches the activity
        // title to the advanced one that onDestroyView later restores.
        view.setBackgroundColor(getResources().getColor(R.color.primary_color));
        setDividerHeight(0);
        Activity activity = getActivity();
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).enableAdvancedTitle();
        }
    }
}
