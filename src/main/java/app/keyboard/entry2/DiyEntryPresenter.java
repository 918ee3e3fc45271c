/*
 * Shows or hides a toolbar entry by FeatureFlags.isEntryEnabled() and hands clicks to
 * LatinImeHelper. The flag is checked at bind and again on every KEYBOARD_REFRESH event. bindEntry
 * registers this presenter on the default EventBus and unBind unregisters it, so each bind needs a
 * matching unBind. Without that, a second register call on the same instance makes EventBus throw.
 */
package app.keyboard.entry2;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.PopupState;
import app.event2.EventMessage;
import app.keyboard.entry.SpecialKeyboardEntry;
import com.bralerix.app.consts.FeatureFlags;
import app.allemex.AllemexManager;

public class DiyEntryPresenter extends EntryPresenter {

    @Override
    public void bindEntry(EntryModel entry) {
        aQuery.setClickListener(clickListener);
        // Visibility is set before registering, so the entry is already correct before any refresh
        // event arrives.
        updateVisibility();
        EventBus.getDefault().register(this);
    }

    /**
     * GONE instead of INVISIBLE, so a disabled entry takes no room in the toolbar.
     */
    private void updateVisibility() {
        if (FeatureFlags.isEntryEnabled()) {
            aQuery.setVisibility(View.VISIBLE);
        } else {
            aQuery.setVisibility(View.GONE);
        }
    }

    /**
     * MAIN thread mode makes the visibility change run on the UI thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.KEYBOARD_REFRESH) {
            updateVisibility();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same guard as the other toolbar entries: ignore the click while a popup is active,
            // unless it is in its special state or on the tryout page.
            if (PopupState.isActive() && !PopupState.isInSpecialState()
                    && !SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
                return;
            }
            // AllemexManager is told about this click before control passes to the IME.
            AllemexManager.getInstance().onSuggestionShown(6);
            LatinImeHelper.getInstance().handleEntryClick(LatinIME.getInstance());
        }
    };

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }
}
