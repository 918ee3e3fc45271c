/*
 * Handles taps on one bound daily thumbnail. A tap on the like area toggles the like both in the
 * repository and on the thumbnail, and any other tap goes to the adapter's onThumbClick. Adding a
 * like starts an animation whose end callback then opens the thumbnail as well.
 */
package com.bralerix.ui.store.daily.adapter;

import android.view.View;

import com.bralerix.ui.store.daily.holder.DailyThumbHolder;
import com.bralerix.ui.store.daily.model.DailyThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

class ThumbClickListener implements View.OnClickListener{

    final DailyCategoryAdapter adapter;
    final int position;
    final DailyThumb thumb;
    final DailyThumbHolder holder;

    ThumbClickListener(DailyCategoryAdapter adapter, DailyThumb thumb, DailyThumbHolder holder, int position) {
        this.adapter = adapter;
        this.thumb = thumb;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.likeLayout){

            // Taps while an animation runs are dropped, so the like can't be toggled again
            // mid-animation.
            if (DailyCategoryAdapter.getLikeAnimRunning(adapter)) { return; }

            boolean like = thumb.isLiked();
            if (like) {
                DrameTecRepository.getInstance().removeKey(thumb.getKey());
            } else {
                DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 0);
            }
            like = !like;
            thumb.setLiked(like);

            LikeTracker.trackLike(thumb.getPackageName(), "daily", like);
            // The flag set here is cleared by LikeAnimCallback; removing a like only updates the
            // holder, with no animation and no opening of the theme.
            if (like) {
                DailyCategoryAdapter.setLikeAnimRunning(adapter, true);
                holder.startLikeAnim(new LikeAnimCallback(this));

                LikeGuideState.setHeartClicked();
            } else {
                holder.updateLikeStatus(false);
            }
        } else {
            adapter.onThumbClick(thumb, position);
        }
    }
}
