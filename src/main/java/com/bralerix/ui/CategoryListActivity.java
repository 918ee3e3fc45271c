/*
 * Hosts CategoryListFragment in a plain frame built in code. The source extra written by
 * createBySource is passed to the fragment as its argument. Page time is reported under the name
 * "category_list".
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bralerix.ui.store.category.page.CategoryListFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * All store categories (the category page on a screen of its own), opened from a "more" link;
 * the source tells where it was opened from.
 */
public class CategoryListActivity extends BaseActivity {

    private static final String EXTRA_SOURCE = "key_source";

    public static Intent createBySource(Context context, String source) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so that the transaction below can place the fragment into it.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After recreation the fragment manager restores the fragment together with its arguments.
        // Adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            CategoryListFragment fragment = new CategoryListFragment();
            Bundle args = new Bundle();
            args.putString(CategoryListFragment.sSource, getIntent().getStringExtra(EXTRA_SOURCE));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    @Override
    public String getPageName() {
        return "category_list";
    }
}
