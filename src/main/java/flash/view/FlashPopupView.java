/*
 * Popup that forwards each lifecycle hook to a PopLifecycle delegate chosen once in the
 * constructor. The new design is used only when the "tifs_switch" feature string equals "1" and
 * the locale is English. ZalvaNorPanel is picked otherwise in debug builds, and
 * ZalvaNorController, given 1 or 0 for the design, in every remaining case.
 */
package flash.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.common.PopupSupportConfig;
import app.feature.FeatureConfigManager;
import app.zalvanor.ZalvaNorController;
import app.zalvanor.ZalvaNorPanel;
import app.zalvanor.PopLifecycle;
import app.popup3.AbstractPopup;
import app.popup3.PopupData;

import debug.DebugConfig;

/**
 * 气泡 view
 */
public class FlashPopupView extends AbstractPopup {

    private PopLifecycle delegate;

    public FlashPopupView() {
        // A missing switch value defaults to "0", which keeps the new design off.
        boolean useNewDesign = "1".equals(FeatureConfigManager.getInstance().getString("tifs_switch", "0"))
                && PopupSupportConfig.getInstance().isEnglishLocale();
        // ZalvaNorPanel is used only in debug builds, and only when the new design is off.
        boolean debug = !useNewDesign && DebugConfig.DEBUG;
        if (debug) {
            delegate = new ZalvaNorPanel();
        } else {
            // For example, switch "1" with an English locale gives ZalvaNorController(1), even in
            // a debug build.
            delegate = new ZalvaNorController(useNewDesign ? 1 : 0);
        }
    }

    public void release() {
        delegate.reset2();
    }

    public boolean isPlaying() {
        return delegate.isGifSearch();
    }

    @Override
    public void onDataBound(@Nullable PopupData data) {
        delegate.onData(data);
    }

    @Override
    public boolean isFullScreen() {
        return delegate.canShow();
    }

    @Override
    public boolean isTouchable() {
        return delegate.isPinned();
    }

    @Override
    public boolean isBackable() {
        return delegate.isFloating();
    }

    @Override
    public boolean isSticky() {
        return delegate.isDismissible();
    }

    @Override
    protected boolean shouldDelayShow() {
        // Defers a new show while this popup is already showing.
        return isShowing();
    }

    @Override
    protected int getLayoutId() {
        return delegate.getLayout();
    }

    @Override
    protected void onUpdate(PopupData data) {
        delegate.onChange(data);
    }

    @Override
    protected void onViewCreated(Context context) {
        super.onViewCreated(context);
        // The delegate receives the context before the view is bound to it.
        delegate.attach(context);
        delegate.bindView(view);
        // Sets the show delay to 250 once the view exists.
        setDelay(250);
    }

    @Override
    protected void onHidden(Bundle savedSate) {
        delegate.restore(savedSate);
    }

    @Override
    protected void onShown(ViewGroup root, View anchor, PopupData data) {
        delegate.show(root, anchor, data);
    }

}
