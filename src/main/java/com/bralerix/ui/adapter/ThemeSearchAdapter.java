/*
 * Keeps one list of themes plus a guess-you-like flag. When the flag is set, the title takes
 * adapter position 0, and every theme position is shifted by headerCount() to reach its index in
 * the list. Search pages are appended with addThemeData, addGuessLikeThemeData replaces everything
 * and turns the title on, and reset clears both. The AutoMoreRecyclerView base calls the "Normal"
 * methods for the content positions.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.SingleThemeViewHolder;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import java.util.ArrayList;
import java.util.List;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Results of the theme search: theme cells (two per row), or, when the search found nothing, a
 * full-width "guess you like" title followed by the suggested themes. A tap opens the theme's
 * detail page, with the search or guess-you-like source.
 */
public class ThemeSearchAdapter extends AutoMoreRecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Separate view types keep title views and theme cells from being recycled into each other.
     */
    public static final int TYPE_THEME = 285212672;
    public static final int TYPE_GUESS_LIKE_TITLE = 285212673;

    private static final String SOURCE_SEARCH = "in_app_search";
    private static final String SOURCE_GUESS_LIKE = "in_app_search_guess_you_like";

    private final List<Theme> mThemes = new ArrayList<>();
    private boolean mGuessLike;

    public void reset() {
        mThemes.clear();
        mGuessLike = false;
        notifyDataSetChanged();
    }

    public void addThemeData(List<Theme> themes) {
        // The start is taken before adding and includes the title row: with 10 themes shown and 10
        // more added, positions 10 to 19 are inserted.
        int start = getNormalItemCount();
        mThemes.addAll(themes);
        notifyItemRangeInserted(start, themes.size());
    }

    /** Replaces the list with the suggested themes under the "guess you like" title. */
    public void addGuessLikeThemeData(List<Theme> themes) {
        // The whole list is replaced and the title row appears, so every position changes and the
        // full refresh is used.
        mThemes.clear();
        mThemes.addAll(themes);
        mGuessLike = true;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mGuessLike ? 1 : 0;
    }

    @Override
    public int getNormalItemCount() {
        return mThemes.size() + headerCount();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Position 0 is the title only in guess-you-like mode; with the title on, position 3 shows
        // list index 2.
        return position < headerCount() ? TYPE_GUESS_LIKE_TITLE : TYPE_THEME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_GUESS_LIKE_TITLE) {
            View view = inflater.inflate(R.layout.item_theme_search_guess_title, parent, false);
            // The title row is an empty holder with no binding; its content comes entirely from
            // the layout.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return SingleThemeViewHolder.holder(inflater, parent);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only theme cells are bound; the title row needs nothing.
        if (!(holder instanceof SingleThemeViewHolder)) {
            return;
        }
        final Theme theme = mThemes.get(position - headerCount());
        // The index inside the theme list, without the title row, is what the detail page receives
        // as the position.
        final int themePosition = position - headerCount();
        SingleThemeViewHolder themeHolder = (SingleThemeViewHolder) holder;
        themeHolder.setTheme(theme);
        themeHolder.themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Context context = v.getContext();
                // The mode is read when the tap happens, so the source matches the list shown at
                // that moment.
                String source = mGuessLike ? SOURCE_GUESS_LIKE : SOURCE_SEARCH;
                context.startActivity(ThemeContentActivity.Companion.newIntent(context, theme, source, null,
                        themePosition, false));
            }
        });
    }
}
