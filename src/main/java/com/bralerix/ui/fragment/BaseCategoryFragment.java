package com.bralerix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A store category page: one list (fragment_card_category) that the subclass fills from fetch().
 * A failed fetch shows the message in the list's empty view, and tapping it fetches again.
 */
public abstract class BaseCategoryFragment extends BaseFragment {

    protected UltimateRecyclerView mUltimateRecyclerView;

    protected abstract void fetch();

    protected abstract int getCategory();

    /**
     * Analytics name of the page; it is also the page name.
     */
    protected abstract String getKAETitle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_category, container, false);
        mUltimateRecyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public String getPageName() {
        return getKAETitle();
    }

    /**
     * Called each time the page becomes visible to the user.
     */
    public void onShow() {
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean isVisibleToUser) {
        super.onFragmentVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            onShow();
        }
    }

    protected void error(String message) {
        if (mUltimateRecyclerView == null) {
            return;
        }
        mUltimateRecyclerView.showEmptyView(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetch();
            }
        });
    }
}
