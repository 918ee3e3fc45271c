/*
 * Holds typed references to a list layout: a LinearLayout root with a ListView under the platform
 * id list and a TextView under the platform id empty. Callers can get an instance from inflate,
 * which inflates the layout unattached and hands its root to bind. They can also call bind
 * directly on a tree that is already inflated. Either way, bind checks both children before
 * constructing, so a returned binding holds all three views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class UserDictionaryPreferenceListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView empty;

    @NonNull
    public final ListView list;

    private UserDictionaryPreferenceListFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView empty, @NonNull ListView list) {
        this.rootView = rootView;
        this.empty = empty;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserDictionaryPreferenceListFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserDictionaryPreferenceListFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps inflation and attachment as two
        // steps. This matters because with true the inflater would return the parent, and bind
        // must run on the layout's own root.
        View root = inflater.inflate(R.layout.user_dictionary_preference_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserDictionaryPreferenceListFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run empty first, then list. The first null jumps to the shared error path with
        // its id, so a layout missing both children reports only empty.
        missingId: {
            TextView empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
            if (empty == null) {
                id = android.R.id.empty;
                break missingId;
            }

            ListView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
            if (list == null) {
                id = android.R.id.list;
                break missingId;
            }

            // This cast needs the root to be a LinearLayout. It is reached only after both child
            // checks pass.
            return new UserDictionaryPreferenceListFragmentBinding((LinearLayout) rootView, empty,
                    list);
        }
        // The failure is a NullPointerException carrying the resolved resource name. For example,
        // a layout missing only the list gets past the empty check and reports the name
        // android:id/list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
