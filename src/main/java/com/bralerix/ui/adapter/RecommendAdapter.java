/*
 * Shows recommended themes in a RecyclerView, binding each Theme item through
 * RecommendThemeHolder. A tap on the like area toggles the theme's like state in
 * DrameTecRepository and records it with LikeTracker. Liking plays an animation and then opens the
 * theme detail screen. Any other tap opens the detail screen straight away. setDatas replaces the
 * whole list, and mIsLikeAnimRunning is one flag shared by every row, so a running like animation
 * blocks like taps in all rows.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.RecommendThemeHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.common.Analytics;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

public class RecommendAdapter extends RecyclerView.Adapter  {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Untyped list: onBindViewHolder binds only Theme items, so any other object leaves its row
     * unbound.
     */
    private List mDatas;
    private boolean mIsGp;
    /**
     * Set when a like animation starts and cleared by its completion callback.
     */
    private boolean mIsLikeAnimRunning;

    public RecommendAdapter(Context context, boolean isGp) {
        this.mContext = context;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList<>();
        this.mIsGp = isGp;
    }

    private void onThumbClick(Theme itemTheme, int position) {
        // The detail screen is tagged with the "theme_recommend" source, and its last argument is
        // the inverse of the isGp flag given to the constructor.
        Intent intent = ThemeContentActivity.Companion.newIntent(mContext, itemTheme, "theme_recommend", null, position, true, !mIsGp);
        Analytics.getInstance().logEvent("detail_recommend_click", 2);
        mContext.startActivity(intent);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecommendThemeHolder.create(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object dataObj = mDatas.get(position);
        if (dataObj instanceof Theme) {
            Theme theme = (Theme) dataObj;
            RecommendThemeHolder rh = (RecommendThemeHolder) holder;
            rh.bind(theme, position, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.likeLayout) {
                        // While an animation runs, like taps are ignored, so a second tap cannot
                        // flip the like back or queue a second detail launch.
                        if (mIsLikeAnimRunning) {
                            return;
                        }
                        // The repository is updated from the state before the flip: a liked theme
                        // has its key removed, and an unliked one is added with a count of 1.
                        boolean isLike = theme.isLiked();
                        if (isLike) {
                            DrameTecRepository.getInstance().removeKey(theme.key);
                        } else {
                            DrameTecRepository.getInstance().addLike(theme.key, theme.name,  theme.icon, 1);
                        }
                        isLike = !isLike;
                        theme.setIsLiked(isLike);
                        LikeTracker.trackLike(theme.icon, "recommend", isLike);
                        if (isLike) {
                            mIsLikeAnimRunning = true;
                            // The detail screen opens only when the animation completes, and the
                            // callback clears the flag before navigating.
                            rh.startLikeAnim(() -> {
                                mIsLikeAnimRunning = false;
                                onThumbClick(theme, position);
                            });
                            LikeGuideState.setHeartClicked();
                        } else {
                            // Unliking only refreshes the icon, with no animation and no
                            // navigation.
                            rh.updateLikeStatus(false);
                        }
                    } else {
                        onThumbClick(theme, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    /**
     * Copies the caller's items into the adapter's own list, so later changes to the caller's list
     * don't show up here; a null argument makes addAll throw.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
