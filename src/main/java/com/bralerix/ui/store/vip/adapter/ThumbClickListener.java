/*
 * Handles taps on one VIP theme tile, holding a fixed adapter, item, holder and position. A tap on
 * the like area toggles the stored like through DrameTecRepository, flips the item's flag and
 * reports the new state through LikeTracker. Unliking updates the icons at once, while liking
 * plays the animation and leaves opening the detail screen to LikeAnimCallback. Any other tap
 * opens the theme directly.
 */
package com.bralerix.ui.store.vip.adapter;

import android.view.View;

import com.bralerix.ui.store.vip.holder.VipThumbHolder;
import com.bralerix.ui.store.vip.model.VipThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import drametec.LikeGuideState;
import drametec.LikeTracker;
import drametec.DrameTecRepository;

class ThumbClickListener implements View.OnClickListener {
    final VipCategoryAdapter adapter;
    final VipThumb thumb;
    final VipThumbHolder holder;
    final int position;

    ThumbClickListener(VipCategoryAdapter adapter, VipThumb thumb, VipThumbHolder holder, int position) {
        this.adapter = adapter;
        this.thumb = thumb;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.likeLayout) {
            // Taps during a running like animation are dropped, so the repository cannot be
            // toggled again before the callback clears the flag.
            if (VipCategoryAdapter.isLikeAnimRunning(adapter)) {
                return;
            }
            boolean isLiked = thumb.isLiked();
            if (isLiked) {
                DrameTecRepository.getInstance().removeKey(thumb.getKey());
            } else {
                DrameTecRepository.getInstance().addLike(thumb.getKey(), thumb.getPackageName(), thumb.getCover(), 1);
            }
            isLiked = !isLiked;
            thumb.setLiked(isLiked);
            LikeTracker.trackLike(thumb.getPackageName(), "tab_vip", isLiked);
            if (!isLiked) {
                holder.updateLikeStatus(false);
            } else {
                VipCategoryAdapter.setLikeAnimRunning(adapter, true);
                holder.startLikeAnim(new LikeAnimCallback(this));
                LikeGuideState.setHeartClicked();
            }
        } else {
            adapter.onThumbClick(thumb, position);
        }
    }
}
