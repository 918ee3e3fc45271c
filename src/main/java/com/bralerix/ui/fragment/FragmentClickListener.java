package com.bralerix.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

/**
 * Implemented by the activity hosting the settings fragments; a fragment forwards clicks on rows
 * that open another settings page.
 */
public interface FragmentClickListener {
    boolean onClick(Fragment fragment, Preference preference);
}
