/*
 * Shows or hides a toolbar entry by FeatureFlags.isEntryEnabled(), both at bind and on each
 * KEYBOARD_REFRESH event, and hands clicks to LatinImeHelper. bindEntry registers on the default
 * EventBus and unBind unregisters, so binds and unbinds must stay paired.
 */
package app.keyboard.entry2;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.EventMessage;
import com.bralerix.app.consts.FeatureFlags;

public class ThemeSwitchEntryPresenter extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel entry) {
        aQuery.setClickListener(clickListener);
        updateVisibility();
        // Registering last means the visibility is already set before any refresh event can
        // arrive.
        EventBus.getDefault().register(this);
    }

    private void updateVisibility() {
        if (FeatureFlags.isEntryEnabled()) {
            aQuery.setVisibility(View.VISIBLE);
        } else {
            aQuery.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.KEYBOARD_REFRESH) {
            updateVisibility();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the other toolbar entries, this click has no popup guard and is handed to the
            // IME at once.
            LatinImeHelper.getInstance().handleEntryClick(LatinIME.getInstance());
        }
    };

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }
}
