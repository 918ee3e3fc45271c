/*
 * Copies a held emoji cell into a bitmap, puts that copy in this layer at the cell's place and
 * animates it up and out over 1200 ms, removing it when the flight ends. Every running animator is
 * kept in flights so that dismiss can stop them all and clear the layer in one step. The showing
 * flag is shared by addEmoji and dismiss: after dismiss, addEmoji does nothing. onActionUp only
 * reports the lift to FloatingEmojiManager and does not touch the flights.
 */
package com.bralerix.inputmethod.keyboard.emoji.floatingemoji;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import floating.FloatingEmojiManager;

/**
 * Layer over the keyboard on which a held emoji floats up: each addEmoji puts a copy of the emoji
 * cell where the cell is and lets it rise and fade out over the keyboard. Lifting the finger
 * (onActionUp) ends the repeat; the copies still in the air finish their flight.
 */
public class FloatingEmojiLayout extends RelativeLayout {

    private static final long FLIGHT_DURATION = 1200L;

    private final List<ViewPropertyAnimator> flights = new ArrayList<>();
    private boolean showing = true;

    public FloatingEmojiLayout(Context context) {
        super(context);
        // Without this, a copy would be clipped as it rises past this layer's top edge.
        setClipChildren(false);
    }

    public boolean isShowing() {
        return showing;
    }

    public void addEmoji(View emoji) {
        // A view with zero width or height cannot be turned into a bitmap, since createBitmap
        // rejects zero sizes.
        if (!showing || emoji == null || emoji.getWidth() <= 0 || emoji.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(emoji.getWidth(), emoji.getHeight(), Bitmap.Config.ARGB_8888);
        emoji.draw(new Canvas(bitmap));
        final ImageView copy = new ImageView(getContext());
        copy.setImageBitmap(bitmap);

        int[] emojiPos = new int[2];
        int[] ownPos = new int[2];
        emoji.getLocationInWindow(emojiPos);
        getLocationInWindow(ownPos);
        LayoutParams params = new LayoutParams(emoji.getWidth(), emoji.getHeight());
        // Both positions are window coordinates, so the difference places the copy over the cell:
        // an emoji at (300, 900) in a layer at (0, 600) gets margins of 300 and 300.
        params.leftMargin = emojiPos[0] - ownPos[0];
        params.topMargin = emojiPos[1] - ownPos[1];
        addView(copy, params);

        // The rise ends with the copy's bottom at the layer's top: with topMargin 300 and height
        // 80 it moves up by 380.
        final ViewPropertyAnimator flight = copy.animate()
                .translationY(-(params.topMargin + emoji.getHeight()))
                .alpha(0f)
                .setDuration(FLIGHT_DURATION);
        flights.add(flight);
        flight.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flights.remove(flight);
                removeView(copy);
            }
        });
        flight.start();
    }

    public void onActionUp() {
        FloatingEmojiManager.getInstance().setState(false);
    }

    public void dismiss() {
        showing = false;
        // The listener is cleared before cancel so that onAnimationEnd does not remove entries
        // while this loop runs, and removeAllViews then takes every copy away at once.
        for (ViewPropertyAnimator flight : new ArrayList<>(flights)) {
            flight.setListener(null);
            flight.cancel();
        }
        flights.clear();
        removeAllViews();
    }
}
