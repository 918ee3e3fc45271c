/*
 * Builds the main keyboard settings screen from XML and keeps it in step with the shared
 * preferences and the InputPreferences settings service. onCreatePreferences wires the screen: it
 * caches the vibration, popup and auto-correction checkboxes, registers this fragment as the
 * preference change listener (removed again in onDestroy), gives the vibration duration slider a
 * value proxy and drops rows the device cannot use. Each preference change then goes through
 * onSharedPreferenceChanged, which pushes the new value into the settings service, logs some keys
 * to analytics, requests a backup and refreshes the keyboard. onResume re-reads the sound,
 * vibration and auto-correction state.
 */
package com.bralerix.ui.fragment;

import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import app.emoji.InputPreferences;

import service.ServiceLocator;

import service.ServiceType;

import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.preference.SeekBarPreference;
import com.bralerix.ui.SettingsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.Analytics;

import dictionary.UserDictionarySettingsFragment;

import base.AppContextHolder;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Key of the on/off checkbox; the setting it actually drives is the
     * "auto_correction_threshold" string, written by enableAutoCorrection and
     * disableAutoCorrection.
     */
    private static final String KEY_AUTO_CORRECTION = "auto_correction";

    private static final String TAG = "SettingsFragment";
    private static final boolean DBG_USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS = false;
    private static final boolean USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS = false;
    private CheckBoxPreference mVibratePreference;
    private CheckBoxPreference mPopupPreference;
    private CheckBoxPreference mAutoCorrectionPreference;
    private FragmentClickListener mListener;
    private Dialog mDialog;

    public static Intent getPersonalDictIntent(Context context) {
        Intent intent = new Intent();
        // The flag is a false constant, so the intent built here opens the system user dictionary
        // settings.
        if (USE_INTERNAL_PERSONAL_DICTIONARY_SETTINGS) {
            intent.setClass(context, SettingsActivity.class);
            intent.putExtra(
                    PreferenceActivity.EXTRA_SHOW_FRAGMENT,
                    UserDictionarySettingsFragment.class.getName());
        } else {
            intent.setAction(android.provider.Settings.ACTION_USER_DICTIONARY_SETTINGS);
        }
        // NEW_TASK lets this intent be started from a non-Activity context as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    private void refreshCheckStateOfKeyPressedSoundAndVibrationSettings() {
        final InputPreferences currentSettings =
                (InputPreferences)
                        ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // Vibration is read from the settings service instance, while key sound is read through a
        // static call; both only set checked state and leave enabled state alone.
        setPreferenceChecked("vibrate_on", currentSettings.isVibrateOn());
        setPreferenceChecked("sound_on", InputPreferences.isKeySoundOn());
    }

    private void refreshEnableStateOfVibrationSettings() {
        final InputPreferences currentSettings =
                (InputPreferences)
                        ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // Despite its name, this holds the user's vibrate-on setting, not whether the hardware
        // exists; the duration slider is enabled only while vibration is on.
        final boolean hasVibrator = currentSettings.isVibrateOn();
        setPreferenceChecked("vibrate_on", hasVibrator);
        setPreferenceEnabled("pref_vibration_duration_settings", hasVibrator);
        final Preference durationPref = findPreference("pref_vibration_duration_settings");
        if (durationPref != null) {
            // Makes the slider's view itself disabled along with the preference, not just its
            // click handling.
            durationPref.setShouldDisableView(true);
        }

        setPreferenceChecked("sound_on", InputPreferences.isKeySoundOn());
    }

    private void refreshStateOfAutoCorrectionSettings() {
        Context context = AppContextHolder.getInstance().getContext();
        final String modeOff =
                context.getString(R.string.auto_correction_threshold_mode_index_off);
        final String oldValue =
                InputPreferences.autoCorrectionThreshold(
                        PreferenceManager.getDefaultSharedPreferences(context),
                        context.getString(R.string.auto_correction_threshold_mode_index_modest));
        // Checked unless the stored threshold equals the off index; an unset threshold falls back
        // to the modest index and so shows as checked.
        this.mAutoCorrectionPreference.setChecked(!modeOff.equals(oldValue));
    }

    private void setPreferenceChecked(final String key, final boolean value) {
        final Preference pref = findPreference(key);
        // Missing keys and non-checkbox preferences are ignored, so rows removed in
        // onCreatePreferences cause no error here.
        if (pref instanceof CheckBoxPreference) {
            final CheckBoxPreference cbPref = (CheckBoxPreference) pref;
            cbPref.setChecked(value);
        }
    }

    private void setPreferenceEnabled(final String key, final boolean enabled) {
        final Preference pref = findPreference(key);
        if (pref != null) {
            pref.setEnabled(enabled);
        }
    }

    /**
     * Connects the vibration duration slider to the preferences through a value proxy. Reads go
     * through InputPreferences, writes store an int under the slider's key, and a reset removes
     * the key so the next read falls back to the default duration.
     */
    private void setupKeypressVibrationDurationSettings(
            final SharedPreferences prefs, final Resources res) {
        final SeekBarPreference pref =
                (SeekBarPreference) findPreference("pref_vibration_duration_settings");
        if (pref == null) {
            return;
        }
        pref.setValueProxy(
                new SeekBarPreference.ValueProxy() {
                    @Override
                    public int readValue(String key) {
                        return InputPreferences.vibrationDurationPref(prefs, res);
                    }

                    @Override
                    public String getValueText(int value) {
                        // A negative value means the system default is used, which is shown by
                        // name instead of a number; for example, 30 becomes the milliseconds
                        // abbreviation string filled with "30".
                        if (value < 0) {
                            return res.getString(R.string.settings_system_default);
                        }
                        return res.getString(
                                R.string.abbreviation_unit_milliseconds, String.valueOf(value));
                    }

                    @Override
                    public int readDefaultValue(String key) {
                        return InputPreferences.vibrationDurationDefault(res);
                    }

                    @Override
                    public void feedbackValue(int value) {
                        // Vibrates for the chosen length so the user feels the value while moving
                        // the slider.
                        FeedbackManager.getInstance().vibrate(value);
                    }

                    @Override
                    public void writeValue(int value, String key) {
                        prefs.edit().putInt(key, value).apply();
                    }

                    @Override
                    public void writeDefaultValue(String key) {
                        prefs.edit().remove(key).apply();
                    }
                });
    }

    /**
     * Logs the current status of a setting
     * @param preference: preference key
     * @param status: current status
     */
    private void trackFirebase(String preference, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("n", status);
        // The event name is "settings_" plus the given key; for example,
        // trackFirebase("vibrate_on", "on") logs "settings_vibrate_on" with n="on".
        Analytics.getInstance().logEventWithFlags("settings_" + preference, bundle, 2);
    }

    /**
     * Disable auto correction
     */
    public void disableAutoCorrection() {
        Context context = AppContextHolder.getInstance().getContext();
        final String modeOff =
                context.getString(R.string.auto_correction_threshold_mode_index_off);
        // Writes the off index into the threshold; this method does not save the previous
        // threshold.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("auto_correction_threshold", modeOff)
                .apply();
    }

    /**
     * Dismiss showing dialog
     */
    public void dismissDialog() {
        // Always clears the reference, even when the dialog was already dismissed elsewhere.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        mDialog = null;
    }

    /**
     * Enable auto correction
     */
    public void enableAutoCorrection() {
        Context context = AppContextHolder.getInstance().getContext();
        final String lastStatus =
                context.getString(R.string.auto_correction_threshold_mode_index_modest);
        // Restores the threshold kept under "previous_auto_correct_status", falling back to the
        // modest index when that key has never been written.
        String oldValue =
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("previous_auto_correct_status", lastStatus);
        android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(
                        "auto_correction_threshold",
                        oldValue)
                .apply();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentClickListener or this cast throws ClassCastException;
        // onDetach clears the reference.
        mListener = (FragmentClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML must be added first, because every findPreference below and the helpers called
        // here look rows up in this hierarchy.
        addPreferencesFromResource(R.xml.prefs_compat);
        mVibratePreference = (CheckBoxPreference) findPreference("vibrate_on");
        mPopupPreference = (CheckBoxPreference) findPreference("popup_on");
        mAutoCorrectionPreference = (CheckBoxPreference) findPreference(KEY_AUTO_CORRECTION);

        final Resources res = getResources();

        // Sets up the input method helper with the host activity and has FeedbackManager load its
        // settings.
        LatinImeHelper.setup(getActivity());
        FeedbackManager.getInstance().loadSettings();

        final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered on the preference manager's store; onDestroy unregisters the same listener
        // from the same store.
        prefs.registerOnSharedPreferenceChangeListener(this);
        final PreferenceGroup generalSettings =
                (PreferenceGroup) findPreference("general_settings");
        setupKeypressVibrationDurationSettings(prefs, res);
        refreshEnableStateOfVibrationSettings();
        CheckBoxPreference showSelectBar = (CheckBoxPreference) findPreference("pref_selector_bar");
        CheckBoxPreference numberKeyCache = (CheckBoxPreference) findPreference("pref_push_key");

        // The advanced section must exist in the XML; if it is missing, this gives null and the
        // listener call below throws.
        final PreferenceGroup about = (PreferenceGroup) findPreference("pref_advanced_settings");

        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Clicks are forwarded to the host listener, and its return value tells the
                // preference framework whether the click was consumed.
                return mListener.onClick(SettingsFragment.this, preference);
            }
        });

        // Rows the device cannot use are removed from the general group; later lookups of these
        // keys then return null, which setPreferenceChecked and setPreferenceEnabled tolerate.
        if (!FeedbackManager.getInstance().hasVibrator()) {
            generalSettings.removePreference(mVibratePreference);
        }
        if (!InputPreferences.isKeyPreviewOptionEnabled(res)) {
            generalSettings.removePreference(mPopupPreference);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreatePreferences, so no change callbacks reach this
        // fragment after it is destroyed.
        getPreferenceManager()
                .getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // A SeekBarPreference opens its own dialog through show; every other type is left to the
        // base class.
        if (preference instanceof SeekBarPreference) {
            SeekBarPreference seekBarPreference = (SeekBarPreference) preference;
            seekBarPreference.show(SettingsFragment.this);
        } else super.onDisplayPreferenceDialog(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads sound, vibration and auto-correction state on every resume so the checkboxes
        // reflect the stored values.
        refreshCheckStateOfKeyPressedSoundAndVibrationSettings();
        mAutoCorrectionPreference.setVisible(true);
        refreshStateOfAutoCorrectionSettings();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The activity is needed for the backup request and keyboard refresh below, so changes
        // that arrive while detached are dropped with a warning.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            Log.w(TAG, "onSharedPreferenceChanged called before activity starts.");
            return;
        }
        // This key is skipped entirely: no tracking, no backup request and no keyboard refresh.
        if (key.equals("PREF_SHARE_FILE_NAME")) {
            return;
        }

        try {
            // Keys that are not plain user settings are neither tracked nor applied here.
            if (!key.equals("pref_keyboard_layout")
                    && !key.equals("emoji_recent_keys")
                    && !key.startsWith("pref_keyboard_font")
                    && !key.equals("pref_apktheme_package_name")
                    && !key.equals("last_user_dictionary_write_time")) {
                // A removed key has no entry, so get returns null and toString throws; the catch
                // below prints it and handling continues with the backup request.
                String trackValue = prefs.getAll().get(key).toString();
                boolean valueBoolean = false;
                // Boolean values become "on" or "off" for analytics and set valueBoolean; any
                // other value, such as a threshold string, keeps its text and leaves valueBoolean
                // false.
                if (trackValue.equals("true")) {
                    trackValue = "on";
                    valueBoolean = true;
                } else if (trackValue.equals("false")) {
                    trackValue = "off";
                }
                InputPreferences currentSettings =
                        (InputPreferences)
                                ServiceLocator.getService(
                                        ServiceType.SERVICE_SETTING);
                switch (key) {
                    case "auto_cap":
                        currentSettings.setAutoCap(valueBoolean);
                        break;
                    case "vibrate_on":
                        currentSettings.setVibrateOn(valueBoolean);
                        trackFirebase("vibrate_on", trackValue);
                        break;
                    case "sound_on":
                        currentSettings.setSoundOn(valueBoolean);
                        break;
                    case "popup_on":
                        currentSettings.setPopupOn(valueBoolean);
                        break;
                    case "pref_number_input_key":
                        currentSettings.setNumberKeyCache(valueBoolean);
                        break;
                    case "pref_selector_bar":
                        currentSettings.setSelectorBar(valueBoolean);
                        break;
                    case KEY_AUTO_CORRECTION:
                        trackFirebase("correction", trackValue);
                        // The checkbox state, already updated when this callback fires, decides
                        // which threshold is written; the refresh then re-syncs the checkbox with
                        // the stored threshold.
                        if (mAutoCorrectionPreference.isChecked()) {
                            enableAutoCorrection();
                        } else {
                            disableAutoCorrection();
                        }
                        refreshStateOfAutoCorrectionSettings();
                        break;
                    case "auto_correction_threshold":
                        // Any threshold change resets the service's correction-enabled state and
                        // re-syncs the checkbox.
                        currentSettings.resetCorrectionEnabled();
                        refreshStateOfAutoCorrectionSettings();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so the backup request and refresh below still run for
            // this key.
            e.printStackTrace();
        }

        (new BackupManager(activity)).dataChanged();

        final Resources res = getResources();
        // Runs for every change that gets this far, so the duration slider's enabled state follows
        // the vibrate setting.
        refreshEnableStateOfVibrationSettings();
        InputPreferences currentSettings =
                (InputPreferences)
                        ServiceLocator.getService(
                                ServiceType.SERVICE_SETTING);
        // Key-specific side effects: popup toggles the dismiss-delay row, size and number/selector
        // changes block input, and emoji or number/selector changes rebuild the keyboard, with
        // number/selector changes also broadcasting "action_refresh_keyboard" locally.
        if (key.equals("popup_on")) {
            setPreferenceEnabled(
                    "pref_key_preview_popup_dismiss_delay",
                    InputPreferences.isKeyPreviewPopupOn(prefs, res));
        } else if (key.equals("keyboard_size_setting")) {
            currentSettings.setInputBlocked(true);
        } else if (key.equals("pref_emoji_key")) {
            KeyboardRefresher.refresh();
        } else if (key.equals("pref_emoji_prediction")) {
            InputPreferences.reloadEmojiPrediction();
        } else if (key.equals("pref_number_input_key") || key.equals("pref_selector_bar")) {
            currentSettings.setInputBlocked(true);
            KeyboardRefresher.refresh();
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(
                    new Intent("action_refresh_keyboard"));
        }
        // Only a SettingsActivity host gets this extra keyboard refresh; other hosts skip it.
        if (activity instanceof SettingsActivity)
            ((SettingsActivity) activity).refreshKeyboard();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDividerHeight(0);
    }

    /**
     * Show and set a dialog to show
     */
    public void showDialog(Dialog dialog) {
        // Any dialog already showing is dismissed first, so at most one dialog is tracked at a
        // time.
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }
}
