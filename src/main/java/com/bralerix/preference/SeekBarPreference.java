package com.bralerix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceFragmentCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A preference whose value is picked with a slider in {@link SeekBarDialogFragment}. Reading,
 * writing and showing the value go through the {@link ValueProxy} the screen sets; the range comes
 * from the sbpMinValue, sbpMaxValue and sbpStepValue attributes.
 */
public class SeekBarPreference extends DialogPreference {

    /**
     * Bridges the slider and the stored setting.
     */
    public interface ValueProxy {
        int readValue(String key);

        int readDefaultValue(String key);

        String getValueText(int value);

        /** Called when the user lets go of the slider, to let them feel or hear the value. */
        void feedbackValue(int value);

        void writeValue(int value, String key);

        void writeDefaultValue(String key);
    }

    private final int mMaxValue;
    private final int mMinValue;
    private final int mStepValue;
    private ValueProxy mValueProxy;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference);
        mMaxValue = a.getInt(R.styleable.SeekBarPreference_sbpMaxValue, 100);
        mMinValue = a.getInt(R.styleable.SeekBarPreference_sbpMinValue, 0);
        mStepValue = a.getInt(R.styleable.SeekBarPreference_sbpStepValue, 0);
        a.recycle();
        setDialogLayoutResource(R.layout.seek_bar_dialog);
    }

    public ValueProxy getValueProxy() {
        return mValueProxy;
    }

    /**
     * Also shows the current value as the summary.
     */
    public void setValueProxy(ValueProxy proxy) {
        mValueProxy = proxy;
        setSummary(proxy.getValueText(proxy.readValue(getKey())));
    }

    /**
     * Opens the slider dialog over the given screen, which must hold this preference.
     */
    public void show(PreferenceFragmentCompat fragment) {
        SeekBarDialogFragment dialog =
                SeekBarDialogFragment.newInstance(getKey(), mMaxValue, mMinValue, mStepValue);
        dialog.setInterface(mValueProxy);
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
    }
}
