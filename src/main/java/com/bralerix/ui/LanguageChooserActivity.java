/*
 * Lists keyboard languages from the FeatureGate singleton in an adapter and filters them by the
 * text of a search field. onCreate builds the layout in code and wires the add action and the
 * filter. Then loadLanguages fills the adapter once and applies the current search text.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.adapter.SearchLanguageAdapter;

import java.util.ArrayList;
import java.util.List;

import app.subtype.FeatureGate;
import app.subtype.KeyboardSubtype;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Keyboard languages: the added languages first, then the others; a search field filters the
 * list. Checking a language enables it on the keyboard, unchecking disables it, and adding one
 * adds and enables it (see {@link SearchLanguageAdapter}).
 */
public class LanguageChooserActivity extends AppCompatActivity {

    private SearchLanguageAdapter mAdapter;
    private EditText mSearch;

    /**
     * NEW_TASK lets callers that hold a non-activity context start this screen.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LanguageChooserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language_selection_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSearch = new EditText(this);
        mSearch.setSingleLine(true);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchLanguageAdapter();
        // Adding a language first adds the subtype to the gate and then enables it, in that order.
        mAdapter.setOnAddClickListener(subtype -> {
            FeatureGate.getInstance().addSubtype(subtype);
            FeatureGate.getInstance().enableSubtype(subtype);
        });
        list.setAdapter(mAdapter);
        root.addView(mSearch, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A height of 0 with weight 1 lets the list take all the height the search field leaves.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the search text re-runs the adapter's filter with the full current
                // text.
                mAdapter.getFilter().filter(s);
            }
        });
        loadLanguages();
    }

    /**
     * Splits the gate's subtypes into three lists: added (the selected ones), remaining (available
     * ones not among the selected, compared with equals) and enabled. For example, available en,
     * fr, de with fr selected gives added [fr] and remaining [en, de].
     */
    private void loadLanguages() {
        FeatureGate gate = FeatureGate.getInstance();
        List<KeyboardSubtype> added = new ArrayList<>();
        List<KeyboardSubtype> remaining = new ArrayList<>();
        List<KeyboardSubtype> enabled = new ArrayList<>();
        // A null gate or a null list leaves the matching lists empty instead of failing.
        if (gate != null) {
            if (gate.getSelectedSubtypes() != null) {
                added.addAll(gate.getSelectedSubtypes());
            }
            if (gate.getEnabledSubtypes() != null) {
                enabled.addAll(gate.getEnabledSubtypes());
            }
            if (gate.getAvailableSubtypes() != null) {
                for (KeyboardSubtype subtype : gate.getAvailableSubtypes()) {
                    if (!added.contains(subtype)) {
                        remaining.add(subtype);
                    }
                }
            }
        }
        mAdapter.setSubtypeData(added, remaining, enabled);
        // Filters with the field's current text so the list matches whatever is already typed.
        mAdapter.getFilter().filter(mSearch.getText());
    }
}
