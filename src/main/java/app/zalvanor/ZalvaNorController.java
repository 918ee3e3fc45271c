/*
 * Adapts the popup lifecycle to a list of overlays: show, attach, bindView, restore, onData and
 * onChange each loop over that list and call the matching Overlay method. onData and onChange
 * share one lock. A null PopupData dismisses the popup through KeyboardPopManager instead of being
 * dispatched. The input mode given at construction decides whether onData makes the panel visible
 * for any data or only for a suggestion that carries a keyword.
 */
package app.zalvanor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.common.PopupStatsReporter;

import app.popup3.KeyboardPopManager;
import app.popup3.PopupData;

import zalvanor.ZalvaNorView;
import zalvanor.Overlay;

/**
 * Fans every lifecycle call out to its overlays. The only overlay added is the ZalvaNorView panel,
 * which also answers isGifSearch and reset2.
 */
public class ZalvaNorController implements PopLifecycle {

    /**
     * Overlays are visited in insertion order; the list is created with capacity 3 but receives
     * only the panel.
     */
    private List<Overlay> listeners;
    /**
     * Compared only against 1, in maybeShow.
     */
    private int mode;
    private final ZalvaNorView panel;

    /**
     * Serialises onData and onChange only; show, attach, bindView and restore run without it.
     */
    private final Object lock = new Object();

    public ZalvaNorController(int inputMode) {
        mode = inputMode;

        listeners = new ArrayList<>(3);
        panel = new ZalvaNorView();
        listeners.add(panel);
    }

    private void bindChildren(View view) {
        for (Overlay listener : listeners) {
            listener.setAnchor(view);
        }
    }

    private void dispatchChange(PopupData data) {
        for (Overlay listener : listeners) {
            listener.applyData(data);
        }
    }

    private void dispatchAttach(Context internal) {
        for (Overlay listener : listeners) {
            listener.init(internal);
        }
    }

    private void dispatchData(@Nullable PopupData data) {
        for (Overlay listener : listeners) {
            listener.setData(data);
        }
    }

    private void dispatchRestore(Bundle bundle) {
        for (Overlay listener : listeners) {
            listener.restoreState(bundle);
        }
    }

    private void dispatchShow(ViewGroup container, View anchor, PopupData data) {
        for (Overlay listener : listeners) {
            listener.attach(container, anchor, data);
        }
    }

    // Mode 1 always shows; otherwise only a suggestion with a keyword does.
    private void maybeShow(Object object) {
        if (mode == 1) {
            refresh();
        } else if (object != null && object instanceof ZalvaNorSuggest && !TextUtils.isEmpty(((ZalvaNorSuggest) object).keyWord)) {
            refresh();
        }
    }

    private void refresh() {
        applyVisibility();
    }

    /**
     * Shows ZalvaNorView overlays and hides all others. With only the panel registered, this
     * always shows it.
     */
    private void applyVisibility() {
        for (Overlay listener : listeners) {
            if (listener instanceof ZalvaNorView) {
                listener.show();
            } else {
                listener.hide();
            }
        }
    }

    @Override
    public void show(ViewGroup container, View anchor, PopupData data) {
        Logger2.logError("popup", "match onShow");
        dispatchShow(container, anchor, data);
    }

    @Override
    public void onData(@Nullable PopupData data) {
        Logger2.logError("popup", "match onData");
        synchronized (lock) {
            if (data != null) {
                // Only the first item of the data is inspected. Visibility is updated before
                // dispatchData, so overlays are shown before they receive the new data.
                maybeShow(data.getData(0));
                dispatchData(data);
            } else {
                KeyboardPopManager.getInstance().dismiss();
            }
        }
    }

    @Override
    public void attach(Context context) {
        dispatchAttach(context);
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public void bindView(View view) {
        // Anchors are set before refresh so that each overlay already has its view when show is
        // called.
        bindChildren(view);
        refresh();
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isFloating() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_pop_flash_container;
    }

    @Override
    public boolean isDismissible() {
        return true;
    }

    @Override
    public void restore(Bundle bundle) {
        dispatchRestore(bundle);
        // Load stats are reported once per restore, after every overlay has restored its state.
        PopupStatsReporter.reportLoadStats();
    }

    @Override
    public void onChange(PopupData data) {
        Logger2.logError("popup", "match onChange");
        synchronized (lock) {
            if (data != null) {
                dispatchChange(data);
            } else {
                KeyboardPopManager.getInstance().dismiss();
            }
        }
    }

    @Override
    public boolean isGifSearch() {
        // Reads the panel field directly rather than the overlay list, so the answer comes only
        // from the ZalvaNorView.
        return panel.getPopupState() == PanelState.GifSearch;
    }

    @Override
    public void reset2() {
        panel.updateEntryMargin();
    }
}
