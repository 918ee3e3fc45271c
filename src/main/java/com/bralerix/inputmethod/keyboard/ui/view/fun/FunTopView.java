/*
 * Shows or hides the bar from two inputs: the fun type set by updateFunType and a stored boolean
 * read again on every refresh(). While the view is attached, it listens on the default EventBus,
 * where each FUN_TOP_SWITCH_STATE_UPDATE flips the stored value.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.EventMessage;
import app.graphics.PrefsStore;

/**
 * The big-emoji bar above the fun panel. It is shown only on the emoji tab and only while its
 * switch is open; the switch (pref "key_fun_top_switch_state", true = closed) is flipped by
 * FUN_TOP_SWITCH_STATE_UPDATE. The root of R.layout.keyboard_fun_top_view.
 */
public class FunTopView extends FrameLayout {

    /**
     * A missing value counts as true (closed), so the bar stays hidden until the first flip.
     */
    private static final String KEY_SWITCH_STATE = "key_fun_top_switch_state";

    private FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;

    public FunTopView(Context context) {
        super(context);
    }

    public FunTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateFunType(FunModel.FunType type) {
        funType = type;
        refresh();
    }

    public void refresh() {
        boolean closed = PrefsStore.getBooleanOrDefault(getContext(), KEY_SWITCH_STATE, true);
        setVisibility(funType == FunModel.FunType.FUN_TYPE_EMOJI && !closed ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Read, inverted and written back, so two events in a row restore the old state; for
        // example, a missing value reads as true, false is stored, and the bar shows if the emoji
        // tab is current.
        if (event.type == EventMessage.EventType.FUN_TOP_SWITCH_STATE_UPDATE) {
            boolean closed = PrefsStore.getBooleanOrDefault(getContext(), KEY_SWITCH_STATE, true);
            PrefsStore.putBoolean(getContext(), KEY_SWITCH_STATE, !closed);
            refresh();
        }
    }
}
