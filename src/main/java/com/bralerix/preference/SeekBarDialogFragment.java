/*
 * Shows a seek bar dialog for an integer preference whose range and step come from the fragment
 * arguments, and routes reads and writes through a SeekBarPreference.ValueProxy. onCreate loads
 * the bounds, and onBindDialogView sizes the bar and seeds it from the proxy's stored value. The
 * layout's own positive and neutral buttons call onClick, which either writes the clipped bar
 * value or restores the default, and then updates the preference summary. The bar works in offsets
 * from the minimum, so values pass through clipValue and the two conversion helpers. The proxy is
 * set from outside by setInterface or recovered from the target fragment's preference.
 */
package com.bralerix.preference;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;

import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class SeekBarDialogFragment extends PreferenceDialogFragmentCompat implements SeekBar.OnSeekBarChangeListener {
    private SeekBarPreference.ValueProxy mValueProxy;
    private int mMinValue = 0;
    private int mMaxValue = 0;
    private int mStepValue;
    private SeekBar mSeekBar;
    private TextView mValueView;

    /**
     * Clamps to [min, max], then rounds down to a multiple of the step counted from zero when the
     * step exceeds 1. With min 0, max 100 and step 5, 123 becomes 100 and 37 becomes 35. A step of
     * 0 or 1 leaves the clamped value as it is.
     */
    private int clipValue(int value) {
        int result = Math.min(this.mMaxValue, Math.max(this.mMinValue, value));
        int i = this.mStepValue;
        if (i > 1) {
            return result - (result % i);
        }
        return result;
    }

    /**
     * Bar progress is the offset from the minimum: with min 10, value 30 gives progress 20, and
     * getValueFromProgress maps 20 back to 30.
     */
    private int getProgressFromValue(int progress) {
        return progress - this.mMinValue;
    }

    private int getValueFromProgress(int progress) {
        return this.mMinValue + progress;
    }

    private int getClippedValueFromProgress(int progress) {
        int valueFromProgress = getValueFromProgress(progress);
        return clipValue(valueFromProgress);
    }

    /**
     * The "key" argument is what the base dialog fragment uses to find its preference through the
     * target fragment, so getPreference depends on it.
     */
    public static SeekBarDialogFragment newInstance(String key, int maxValue, int minValue, int stepValue) {
        SeekBarDialogFragment fragment = new SeekBarDialogFragment();
        Bundle b = new Bundle();
        b.putString("key", key);
        b.putInt("max_value", maxValue);
        b.putInt("min_value", minValue);
        b.putInt("step_value", stepValue);
        fragment.setArguments(b);
        return fragment;
    }

    public String getKey() {
        return getPreference().getKey();
    }

    public void setSummary(String summary) {
        getPreference().setSummary(summary);
    }

    public void setInterface(SeekBarPreference.ValueProxy listener) {
        this.mValueProxy = listener;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        TextView titleTv = (TextView) LayoutInflater.from(requireContext()).inflate(R.layout.preference_list_dialog_title, null);
        titleTv.setText(getPreference() != null ? getPreference().getDialogTitle() : "");
        builder.setCustomTitle(titleTv);
        // Null buttons keep the dialog builder from adding its own buttons; the layout's
        // btnPositive and btnNeutral are wired in onBindDialogView instead.
        builder.setPositiveButton(null, null).setNegativeButton(null, null).setNeutralButton(null, null);
    }

    /**
     * Nothing happens on close because values are written in onClick when a button is pressed.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_center_20dp);
            int margin = getResources().getDimensionPixelSize(R.dimen.general_dialog_margin_space_size);
            WindowManager.LayoutParams attr = window.getAttributes();
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Width is the screen width less the margin on each side; for example, 1080 minus 2
            // times 48 gives 984 pixels.
            attr.width = screenWidth - (margin * 2);
            // The dialog is centred on both axes.
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        TextView btnPositive;
        TextView btnNeutral;
        SeekBarPreference.ValueProxy valueProxy;
        if (view != null) {
            this.mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar_dialog_bar);
            // The bar runs from 0 to max minus min, so its progress is an offset from the minimum.
            this.mSeekBar.setMax(this.mMaxValue - this.mMinValue);
            this.mSeekBar.setOnSeekBarChangeListener(this);
            this.mValueView = (TextView) view.findViewById(R.id.seek_bar_dialog_value);
            btnPositive = (TextView) view.findViewById(R.id.btnPositive);
            btnNeutral = (TextView) view.findViewById(R.id.btnNeutral);
            btnPositive.setOnClickListener(v -> onPositiveButtonClick(v));
            btnNeutral.setOnClickListener(v -> onNeutralButtonClick(v));
        }
        // When no proxy was set through setInterface, tries to take it from the target fragment's
        // SeekBarPreference with the same key. The event is logged as a throwable whether or not
        // that succeeds.
        if (this.mValueProxy == null) {
            Fragment parentFragment = getTargetFragment();
            if (parentFragment instanceof PreferenceFragmentCompat) {
                PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) parentFragment;
                SeekBarPreference preference = (SeekBarPreference) fragment.findPreference(getKey());
                if (preference != null) {
                    this.mValueProxy = preference.getValueProxy();
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append("mValueProxy is null in SeekBarDialogFragment.onBindDialogView!");
            sb.append(String.format("%nin fragment:%1$s, the key is %2$s%n", parentFragment != null ? parentFragment.getClass().getSimpleName() : "null", getKey()));
            if (this.mValueProxy == null) {
                sb.append("it is still null!");
            } else {
                sb.append("it is not null now.");
            }
            Logger2.logThrowable(new Exception(sb.toString()));
        }
        // Seeds the text from the stored value and places the bar at the clipped value's offset.
        // Setting the progress may fire onProgressChanged, which rewrites the text for the clipped
        // value. With no proxy the bar keeps its inflated position and the text is left as
        // inflated.
        if ((valueProxy = this.mValueProxy) != null) {
            int val = valueProxy.readValue(getKey());
            this.mValueView.setText(this.mValueProxy.getValueText(val));
            int progress = getProgressFromValue(clipValue(val));
            this.mSeekBar.setProgress(progress);
        }
    }

    private void onPositiveButtonClick(View v) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is DialogInterface.BUTTON_POSITIVE. onClick is called directly because these
            // buttons belong to the layout, not the dialog, and dismissAllowingStateLoss avoids an
            // exception if state has already been saved.
            onClick(dialog, -1);
            dismissAllowingStateLoss();
        }
    }

    private void onNeutralButtonClick(View v) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -3 is DialogInterface.BUTTON_NEUTRAL, handled in onClick as a reset to the default.
            onClick(dialog, -3);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The base class records which button was pressed before the value is handled here.
        super.onClick(dialog, which);
        String key = getPreference().getKey();
        if (which == -3) {
            // The default is read before writeDefaultValue so the summary shows the value being
            // restored.
            int normalizedValue = this.mValueProxy.readDefaultValue(key);
            setSummary(this.mValueProxy.getValueText(normalizedValue));
            this.mValueProxy.writeDefaultValue(key);
        } else if (which == -1) {
            int progress = this.mSeekBar.getProgress();
            // The stored value is the clipped one, so a bar position between steps saves the lower
            // step; for example, progress 37 with min 0 and step 5 saves 35.
            int val = getClippedValueFromProgress(progress);
            setSummary(this.mValueProxy.getValueText(val));
            this.mValueProxy.writeValue(val, key);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the base class takes the dialog layout from the
        // preference during its own onCreate.
        getPreference().setDialogLayoutResource(R.layout.seek_bar_dialog);
        super.onCreate(savedInstanceState);
        this.mMaxValue = getArguments().getInt("max_value");
        this.mMinValue = getArguments().getInt("min_value");
        // Missing arguments read as 0, and a step of 0 turns off rounding in clipValue.
        this.mStepValue = getArguments().getInt("step_value");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int val = getClippedValueFromProgress(progress);
        this.mValueView.setText(this.mValueProxy.getValueText(val));
        // Programmatic changes snap the bar to the clipped value's position. The snapped progress
        // already clips to itself, so a repeated call changes nothing. User drags are not snapped;
        // only the shown text is clipped.
        if (!fromUser) {
            int seekBarVal = getProgressFromValue(val);
            this.mSeekBar.setProgress(seekBarVal);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the proxy receives the clipped value through feedbackValue; nothing is stored
        // until a button is pressed.
        this.mValueProxy.feedbackValue(getClippedValueFromProgress(seekBar.getProgress()));
    }
}
