/*
 * Shows one page per tag, each holding a two-column staggered grid of that tag's GIFs through
 * GifTextAdapter with the shared overlay text. Per page position it keeps a weak reference to the
 * page's grid and two sets of adapter positions used to log GIF impressions. Scrolling a page, or
 * a call to reportCurrentPageItems, runs observeRecyclerViewItemVisible. That method logs a SHOW
 * action for each visible cell that was not visible in the previous pass. setData replaces the
 * pages without notifying the pager, so the caller must do that.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaTif;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.lorrenix.LorreNix;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.common.GifActionRecorder;

public class GifTextPagerAdapter extends PagerAdapter {

    private List<KikaTif> mKikaTifList;
    private String mDrawText;
    private GifSelectCallback mOnItemClickListener;
    /**
     * Keyed by page position; together with the second array, these hold the previous and current
     * pass of visible positions.
     */
    private SparseArray<Set<Integer>> mFirstRecordSparseArray;
    private SparseArray<Set<Integer>> mSecondRecordSparseArray;
    /**
     * Weak so a destroyed page's grid can be collected; entries are overwritten but never removed.
     */
    private SparseArray<WeakReference<RecyclerView>> mWeakRecyclerSparseArray;

    /**
     * Reused across passes so scrolling allocates no new rectangles.
     */
    private Rect mRectPagerRecycler;
    private Rect mRectPagerChild;

    public GifTextPagerAdapter(GifSelectCallback onItemClickListener) {
        mKikaTifList = new ArrayList<>();
        mDrawText = null;
        mRectPagerRecycler = new Rect();
        mRectPagerChild = new Rect();
        this.mOnItemClickListener = onItemClickListener;
        mFirstRecordSparseArray = new SparseArray<>();
        mSecondRecordSparseArray = new SparseArray<>();
        mWeakRecyclerSparseArray = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return mKikaTifList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is identified by the root view returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The record sets survive destroyItem, so a recreated page keeps its position's records.
        if (mFirstRecordSparseArray.get(position) == null) {
            mFirstRecordSparseArray.put(position, new HashSet<>());
        }

        if (mSecondRecordSparseArray.get(position) == null) {
            mSecondRecordSparseArray.put(position, new HashSet<>());
        }

        View view = View.inflate(container.getContext(), R.layout.item_pager_gif_text, null);
        final KikaTif kikaTif = mKikaTifList.get(position);
        RecyclerView recyclerView = view.findViewById(R.id.rv_item_pager_gif_text);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        GifTextAdapter adapter = new GifTextAdapter(mOnItemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setData(kikaTif.gifList, mDrawText, kikaTif.tag);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll event rechecks which cells of this page are visible.
                observeRecyclerViewItemVisible(kikaTif.gifList, kikaTif.tag, position);
            }
        });

        mWeakRecyclerSparseArray.put(position, new WeakReference<>(recyclerView));
        container.addView(view);
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mKikaTifList.get(position).tag;
    }

    /**
     * Copies the entries into the adapter's own list, discarding the old pages.
     */
    public void setData(List<KikaTif> list, String drawText) {
        mDrawText = drawText;
        mKikaTifList.clear();
        mKikaTifList.addAll(list);
    }

    /**
     * Clears the visibility records of the page and reports its currently visible items.
     */
    public void reportCurrentPageItems(int position) {
        // Positions past the end of the list are ignored.
        if (mKikaTifList.size() <= position) {
            return;
        }

        Set<Integer> firstRecord = mFirstRecordSparseArray.get(position);
        Set<Integer> secondRecord = mSecondRecordSparseArray.get(position);

        // Emptying both sets makes the next pass treat every visible cell as new, so all of them
        // are reported.
        if (firstRecord != null) {
            firstRecord.clear();
        }
        if (secondRecord != null) {
            secondRecord.clear();
        }
        final KikaTif tif = mKikaTifList.get(position);
        observeRecyclerViewItemVisible(tif.gifList, tif.tag, position);
    }

    /**
     * Reports the visible children of the page that were not visible in the previous pass;
     * the two record sets take turns as previous and current pass.
     */
    private void observeRecyclerViewItemVisible(List<KikaGif> list, String tagText, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }

        WeakReference<RecyclerView> weakReference = mWeakRecyclerSparseArray.get(position);
        if (weakReference == null) {
            return;
        }

        RecyclerView recyclerView = weakReference.get();
        if (recyclerView == null) {
            return;
        }

        Set<Integer> firstRecord = mFirstRecordSparseArray.get(position);
        Set<Integer> secondRecord = mSecondRecordSparseArray.get(position);

        if (firstRecord == null || secondRecord == null) {
            return;
        }

        recyclerView.getGlobalVisibleRect(mRectPagerRecycler);
        int childCount = recyclerView.getChildCount();

        final Set<Integer> previousSet;
        final Set<Integer> currentSet;
        // The empty set becomes current. Pass 1: both empty, cells 0–2 visible, all reported,
        // first = {0,1,2}, second cleared. Pass 2: cells 1–3 visible, only 3 reported, second =
        // {1,2,3}, first cleared.
        if (firstRecord.size() == 0) {
            previousSet = secondRecord;
            currentSet = firstRecord;
        } else {
            previousSet = firstRecord;
            currentSet = secondRecord;
        }

        for (int index = 0; index < childCount; index++) {
            View view = recyclerView.getChildAt(index);
            // Cells with no visible area are skipped and not recorded.
            if (!view.getGlobalVisibleRect(mRectPagerChild)) {
                continue;
            }

            // A position that is not in the list, such as RecyclerView.NO_POSITION (-1), throws in
            // list.get; the catch below ignores it and the pass continues.
            int childPosition = recyclerView.getChildAdapterPosition(view);
            if (!previousSet.contains(childPosition)) {
                try {
                    LorreNix.logGifShow(false);
                    GifActionRecorder.getInstance().addTextAction(
                            "SHOW", list.get(childPosition).gifId, 0, mDrawText, tagText);
                } catch (Exception ignore) {
                }
            }

            // Recorded even when already seen, so the cell stays "previous" for the next pass.
            currentSet.add(childPosition);
        }

        // the previous pass is dropped, the current one is compared against next time
        previousSet.clear();
    }
}
