/*
 * Board module hosting a FloatingEmojiLayout pinned to the bottom of its parent at keyboard panel
 * height. It registers with the default EventBus when its view is created and unregisters on
 * destroy. In between, it forwards FLOATING_EMOJI_ACTION_UP events to the layout on the main
 * thread. Emoji views arrive through attachEmoji. A back press or dismissLayout dismisses the
 * layout and drops the reference.
 */
package app.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import com.bralerix.inputmethod.keyboard.emoji.floatingemoji.FloatingEmojiLayout;

import board.BoardModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingEmojiPanel extends BoardModule {

    private FloatingEmojiLayout layout;
    @Override
    public boolean isShowing() {
        // Both a missing layout and a dismissed one count as not showing.
        return layout != null && layout.isShowing();
    }

    @Override
    public boolean onBackPressed() {
        if (layout != null && layout.isShowing()) {
            dismissLayout();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        layout = new FloatingEmojiLayout(parent.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int kbHeight = InputBoardHelper.getKeyboardPanelHeight();
        // The WRAP_CONTENT height is replaced by the keyboard panel height.
        params.height = kbHeight;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setLayoutParams(params);
        layout.removeAllViews();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (layout != null && layout.isShowing()) {
            layout.dismiss();
        }
        layout = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        // Other event types are ignored, and an event that arrives after dismissal has no layout
        // to reach.
        if (msg.type == EventMessage.EventType.FLOATING_EMOJI_ACTION_UP) {
            if (layout != null) {
                layout.onActionUp();
            }
        }
    }

    public void attachEmoji(View emoji) {
        if (layout != null) {
            layout.addEmoji(emoji);
        }
    }

    public void dismissLayout() {
        if (layout != null) {
            layout.dismiss();
            // Once the layout is null, attachEmoji and event forwarding do nothing until the view
            // is created again.
            layout = null;
        }
    }
}
