/*
 * Runs when the like animation ends: it clears the adapter's animation-running flag so like taps
 * are accepted again, then opens the tapped theme as a plain tile tap would.
 */
package com.bralerix.ui.store.vip.adapter;

import anim.AnimationUtils2;

class LikeAnimCallback implements AnimationUtils2.AnimationEndListener {
    final ThumbClickListener listener;

    LikeAnimCallback(ThumbClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd() {
        VipCategoryAdapter.setLikeAnimRunning(listener.adapter, false);
        listener.adapter.onThumbClick(listener.thumb, listener.position);
    }
}
