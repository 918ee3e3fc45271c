/*
 * Builds a vertical layout in code: a fixed-height row on top and a body that takes the rest of
 * the height. Its children get ids, so other code can find the tab indicator, the two end buttons
 * and the pager by id. The show methods switch the body between the pager, a centered spinner and
 * the error view.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import app.graphics.DensityUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A fun-panel tab with categories: the row of category tabs (with the big-emoji switch and the
 * britenix "more" button at its end) above a pager of category pages, and a loading, error and
 * empty state for the category list itself.
 */
public class FunContentView extends LinearLayout {

    private final NoneScrollViewPager viewPager;
    private final ProgressBar loadingView;
    private final ErrorView errorView;

    public FunContentView(Context context) {
        this(context, null);
    }

    public FunContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One value sets the row height and the side of both square end buttons.
        int tabHeight = DensityUtils.dpToPx(context, 40.0F);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setGravity(Gravity.CENTER_VERTICAL);
        RecyclerViewIndicator tabLayout = new RecyclerViewIndicator(context);
        tabLayout.setId(R.id.fun_content_tab);
        // Width 0 with weight 1 gives the indicator whatever width the visible end buttons leave.
        tabRow.addView(tabLayout, new LayoutParams(0, tabHeight, 1.0F));
        ImageView bigEmojiRoot = new ImageView(context);
        bigEmojiRoot.setId(R.id.fun_content_big_emoji_root);
        bigEmojiRoot.setImageResource(R.drawable.more_emoji_background);
        // Both end buttons start GONE, so the indicator fills the whole row until someone shows
        // them.
        bigEmojiRoot.setVisibility(GONE);
        tabRow.addView(bigEmojiRoot, new LayoutParams(tabHeight, tabHeight));
        ImageView moreButton = new ImageView(context);
        moreButton.setId(R.id.fun_content_britenix_more);
        moreButton.setImageResource(R.drawable.ic_kb_menu_add);
        moreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreButton.setVisibility(GONE);
        tabRow.addView(moreButton, new LayoutParams(tabHeight, tabHeight));
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));

        FrameLayout body = new FrameLayout(context);
        viewPager = new NoneScrollViewPager(context);
        viewPager.setId(R.id.fun_content_view_pager);
        body.addView(viewPager, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        body.addView(loadingView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new ErrorView(context);
        body.addView(errorView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the body all the height below the row.
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        // Starts with the pager showing and both overlays hidden.
        showContent();
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        // The pager stays visible under the spinner.
        errorView.setVisibility(GONE);
    }

    public void showContent() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        viewPager.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(GONE);
        // The pager keeps its visibility here; only showError hides it.
        errorView.showEmptyState();
        errorView.setVisibility(VISIBLE);
    }

    public void showError(ErrorView.ErrorViewListener listener) {
        loadingView.setVisibility(GONE);
        // INVISIBLE keeps the pager's size; showContent makes it visible again.
        viewPager.setVisibility(INVISIBLE);
        errorView.showRetry(listener);
        errorView.setVisibility(VISIBLE);
    }
}
