/*
 * Process-wide singleton tracking at most one current keyboard popup together with its PopupData.
 * show dismisses whatever is current, then either reuses the last dismissed popup, if it has the
 * requested class and is still reachable, or builds a new one by reflection, and shows it in the
 * full-screen or keyboard container. dismissCurrent hides the popup, keeps it as lastPop and
 * clears both fields. Listeners, when a list is set, hear of each show and dismiss. The flash
 * methods act only while the current popup is a FlashPopupView with data.
 */
package app.popup3;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif.ZalvaNorSuggest;
import app.image.Logger2;

import app.keyboard.suggestion.InputBoardHelper;
import flash.view.FlashPopupView;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeyboardPopManager {
    /**
     * Weak, so a dismissed popup kept for reuse can still be garbage-collected; show then falls
     * back to a new instance.
     */
    private WeakReference<KeyboardPop> lastPop;
    private KeyboardPop currentPop;
    private PopupData popData;
    private List<PopupListener> listeners;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile KeyboardPopManager instance;

    public static KeyboardPopManager getInstance() {
        if (instance == null) {
            synchronized (KeyboardPopManager.class) {
                if (instance == null) {
                    instance = new KeyboardPopManager();
                }
            }
        }
        return instance;
    }

    public void clearLastPop() {
        lastPop = null;
    }


    public void dismiss() {
        dismissCurrent(null);
    }

    public void dismissCurrent(Bundle bundle) {
        // Locks the class object, the same monitor show holds. show calls dismiss while holding
        // it, which works because Java monitors are reentrant.
        synchronized (KeyboardPopManager.class) {
            if (currentPop == null) return;
            Logger2.logInfo("xthkb", "KeyboardPopManager dismiss()");
            currentPop.hide(bundle);
            // Remembered before the fields are cleared, so the next show of the same class reuses
            // this object and, for AbstractPopup subclasses, its inflated view.
            lastPop = new WeakReference<>(currentPop);

            if (listeners != null && !listeners.isEmpty()) {
                for (PopupListener listener : listeners) {
                    if (listener != null) {
                        // Listeners receive the popup's class, not the instance.
                        listener.onPopupDismissed(currentPop.getClass());
                    }
                }
            }
            currentPop = null;
            popData = null;
        }
    }

    public boolean isCurrentSticky() {
        return currentPop != null && currentPop.isSticky();
    }

    /**
     * True only while a FlashPopupView with non-null data is current and reports that it is
     * playing.
     */
    public boolean isCurrentZalvaNorOpen() {
        if (currentPop != null && popData != null && currentPop instanceof FlashPopupView) {
            return ((FlashPopupView) currentPop).isPlaying();
        }
        return false;
    }

    public boolean isCurrentClass(Class popClz) {
        synchronized (KeyboardPopManager.class) {
            if (currentPop != null && currentPop.getClass() == popClz) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Compares the tag of the group's first sticker with the tag of the first sticker in the
     * current ZalvaNorSuggest at index 0. Returns false for empty lists, a null tag, or other
     * data.
     */
    public boolean isSameZalvaNorGroup(MultiRecommendGroup group) {
        if (currentPop != null
                && currentPop instanceof FlashPopupView
                && null != group
                && null != group.popupList
                && group.popupList.size() != 0) {
            if (null == popData) {
                return false;
            }
            Object data = popData.getData(0);
            if (data != null && data instanceof ZalvaNorSuggest) {
                ZalvaNorSuggest popSuggest = (ZalvaNorSuggest) data;
                if (popSuggest.getMultiGroupList().size() == 0) {
                    return false;
                }
                MultiRecommendPopupSticker first = group.popupList.get(0);
                MultiRecommendPopupSticker popSticker = popSuggest.getMultiGroupList().get(0);
                if (null != first.getTag() && first.getTag().equals(popSticker.getTag())) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isCurrentShowing() {
        return currentPop != null && currentPop.isShowing();
    }

    public boolean isShowingClass(Class popCls) {
        synchronized (KeyboardPopManager.class) {
            return isCurrentShowing() && popCls == currentPop.getClass();
        }
    }

    public boolean isCurrentBackable() {
        return currentPop != null && currentPop.isBackable();
    }

    public boolean isCurrentTouchable() {
        return currentPop != null && currentPop.isTouchable();
    }

    /**
     * Keyboard popup's responsibility is to dismiss when configuration changed
     */
    public void onConfigurationChanged(Configuration configuration) {
        if (currentPop == null) return;
        currentPop.applyConfiguration(configuration);
        // The popup receives the configuration while still current; dismiss then clears it and
        // keeps it as lastPop.
        dismiss();
    }

    public void refreshZalvaNor() {
        if (currentPop != null && popData != null && currentPop instanceof FlashPopupView) {
            ((FlashPopupView) currentPop).release();
        }
    }

    /**
     * A null or empty panel falls back to "lighting". The data at index 0 is cast to
     * ZalvaNorSuggest, changed in place, and pushed back through updateData.
     */
    public void setFlashPanel(String panel) {
        if (currentPop != null && popData != null && currentPop instanceof FlashPopupView) {
            FlashPopupView pop = (FlashPopupView) currentPop;
            ZalvaNorSuggest data = (ZalvaNorSuggest) popData.getData(0);
            if (!TextUtils.isEmpty(panel)) {
                data.flashPopupGifPanel = panel;
            } else {
                data.flashPopupGifPanel = "lighting";
            }
            pop.updateData(popData);
        }
    }

    public void show(Class popClz, @Nullable PopupData data) {
        synchronized (KeyboardPopManager.class) {
            Logger2.logInfo("xthkb", "KeyboardPopManager showKeyboardPop()");
            // Hides any previous popup first, so asking for the class already showing hides it and
            // then shows the same instance again through lastPop.
            dismiss();
            Object pop = null;
            if (lastPop != null) {
                if (lastPop.get() != null && lastPop.get().getClass() == popClz) {
                    pop = lastPop.get();
                }
            }
            if (pop == null) {
                try {
                    // Needs an accessible no-argument constructor. On failure the error is logged
                    // and nothing is current, since dismiss already cleared the previous popup.
                    pop = popClz.newInstance();
                } catch (Exception e) {
                    Logger2.logThrowable(e);
                    return;
                }
            }
            // The class is checked only after instantiation, so a class that is not a KeyboardPop
            // is constructed once before the exception.
            if (!(pop instanceof KeyboardPop)) {
                throw new RuntimeException("class must be KeyboardPop");
            }
            currentPop = (KeyboardPop) pop;
            popData = data;
            // Full-screen popups go to the pop container and others to the keyboard container;
            // AbstractPopup returns false here unless a subclass overrides it.
            if (currentPop.isFullScreen()) {
                currentPop.show(InputBoardHelper.getPopContainer(), data);
            } else {
                currentPop.show(InputBoardHelper.getKeyboardContainer(), data);
            }

            // Listeners are told right after show returns, even when the popup delays its own
            // attach.
            if (listeners != null && !listeners.isEmpty()) {
                for (PopupListener listener : listeners) {
                    if (listener != null) {
                        listener.onPopupShown(popClz);
                    }
                }
            }
        }
    }
    /**
     * Calls onDestroy without hiding the popup or clearing currentPop, so isCurrentShowing and the
     * other queries still see it.
     */
    public void destroyCurrent(){
        if (currentPop == null) return;
        currentPop.onDestroy();
    }

    public interface PopupListener {
        void onPopupShown(Class popup);

        void onPopupDismissed(Class popup);
    }
}
