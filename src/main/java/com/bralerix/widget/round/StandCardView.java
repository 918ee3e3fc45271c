/*
 * Gives the card an 8dp corner radius unless the layout sets cardCornerRadius, and removes its
 * elevation whatever the layout asks for.
 */
package com.bralerix.widget.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Card with the app's standard rounded corners and no elevation shadow.
 */
public class StandCardView extends CardView {

    public StandCardView(Context context) {
        this(context, null);
    }

    public StandCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At density 2.5 the default radius is 20px; a radius set in the layout is left as it is.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "cardCornerRadius") == null) {
            setRadius(8f * context.getResources().getDisplayMetrics().density);
        }
        setCardElevation(0f);
    }
}
