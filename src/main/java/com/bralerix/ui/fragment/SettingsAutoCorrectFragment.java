/*
 * Shows the auto-correction preference screen from XML and appends one clickable row for each
 * keyboard subtype, titled with that subtype's locale. Row clicks are passed to the hosting
 * context, which this fragment holds as a FragmentClickListener from attach to detach. The subtype
 * rows are built in onActivityCreated, and the flag stops later calls from adding them again.
 */
package com.bralerix.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

public class SettingsAutoCorrectFragment extends PreferenceFragmentCompat {
    private FragmentClickListener mListener;
    private boolean mSubtypeRowsAdded;

    public static SettingsAutoCorrectFragment newInstance() {
        return new SettingsAutoCorrectFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference screen outlives the view, so the subtype rows are added only once.
        if (mSubtypeRowsAdded) {
            return;
        }

        FeatureGate gate = FeatureGate.getInstance();
        // With no gate or no subtype list, the screen keeps only its XML rows and the flag stays
        // false, so a later onActivityCreated tries again.
        if (gate == null || gate.getSubtypes() == null) {
            return;
        }

        for (KeyboardSubtype sub : gate.getSubtypes()) {
            Preference preference = new Preference(getContext());
            // Every row gets this same key, so only the title tells the rows apart.
            preference.setKey("pref_language_settings");
            preference.setTitle(sub.getLocale());

            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    return mListener.onClick(SettingsAutoCorrectFragment.this, preference);
                }
            });

            getPreferenceScreen().addPreference(preference);
        }
        mSubtypeRowsAdded = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentClickListener; any other context makes this cast throw
        // ClassCastException.
        mListener = (FragmentClickListener) context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.prefs_auto_correct_settings);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        setDividerHeight(0);
    }
}
