package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.event2.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * The strip above the keys (layout kika_input_view, R.id.function_strip_view): it holds the entry
 * buttons, or the suggestions while a word is typed.
 */
public class FunctionStripView extends RelativeLayout {

    public FunctionStripView(Context context) {
        this(context, null);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The entry buttons the strip holds, or null when it holds none. */
    public FunctionEntryView getFunEntryView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FunctionEntryView) {
                return (FunctionEntryView) child;
            }
        }
        return null;
    }

    /** Whether the strip is on screen (visible, with its keyboard window shown). */
    public boolean isShowing() {
        return isShown();
    }

    /** Lays the strip out and draws it again, e.g. after text was pasted into the editor. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** The typed word was committed: the strip goes back from suggestions to its entries. */
    public void refreshKeyboard() {
        refresh();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
    }
}
