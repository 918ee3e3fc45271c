/*
 * Merges three signals, hide/show, pause/resume and the user-visible hint, into one
 * onUserVisibleChanged hook that subclasses override.
 */
package com.bralerix.ui;

import androidx.fragment.app.Fragment;

public class VisibleHintFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onUserVisibleChanged(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports only when the hint is set and the fragment is not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            onUserVisibleChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onUserVisibleChanged(true);
        }
    }

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes report only while resumed; otherwise onResume reports later.
        if (isResumed()) {
            if (isVisibleToUser) {
                onUserVisibleChanged(true);
            } else {
                onUserVisibleChanged(false);
            }
        }
    }

}
