/*
 * Runs when the like animation ends: it clears the adapter's animation flag so like taps work
 * again, then opens the thumbnail like a normal tap.
 */
package com.bralerix.ui.store.daily.adapter;

import anim.AnimationUtils2;

class LikeAnimCallback implements AnimationUtils2.AnimationEndListener{

    final ThumbClickListener listener;

    LikeAnimCallback(ThumbClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd() {
        DailyCategoryAdapter.setLikeAnimRunning(listener.adapter, false);
        listener.adapter.onThumbClick(listener.thumb, listener.position);
    }
}
