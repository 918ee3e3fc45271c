package com.bralerix.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of a key preview: the previewer sets its text, background and size on every key
 * press and measures it for its content.
 */
public class MeasureSensitiveTextView extends AppCompatTextView {

    public MeasureSensitiveTextView(Context context) {
        super(context);
    }
}
