/*
 * Runs the theme button in the keyboard toolbar. On bind it captures the button's image and icon
 * and wires its click handler. It also subscribes to EventBus messages that start or cancel the
 * ThemeEffectPopup ripple. A click opens the app's main activity after hiding the keyboard, and
 * reports whether the ripple effect had been triggered.
 */
package tk;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import base.AppContextHolder;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.main.MainActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.ui.themedetailpop.ThemeDetailPopManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.allemex.AllemexManager;

import app.keyboard.suggestion.InputBoardHelper;

import app.keyboard.entry.HostEntryManager;
import app.keyboard.entry.SpecialKeyboardEntry;

import app.modules.ModuleType;

import app.common.ZalvaNorManager;
import app.common.PopupState;

import app.keyboard.entry2.EntryPresenter;

import app.tracking.PortTrackReporter;
import app.tracking.ToolbarType;

import app.analytics2.AnalyticsEvents;

import app.event2.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeEntryHolder extends EntryPresenter {

    private ImageView imageView;
    /**
     * True after SHOW_CIRCLE actually starts the popup. Cleared by every dismiss event and by
     * unBind, and sent as the "animation" value on click.
     */
    private boolean circleShown;
    private ThemeEffectPopup popupEffect;
    /**
     * Static, so it is shared by all instances and holds the drawable from the most recent bind.
     */
    private static Drawable iconDrawable;

    class ThemeButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // While a popup state is active and not in its special state, clicks are ignored
            // unless the special keyboard entry is on its tryout page.
            if (PopupState.isActive() && !PopupState.isInSpecialState()) {
                if (!SpecialKeyboardEntry.INSTANCE.isTryoutPage()) {
                    return;
                }
            }
            PortTrackReporter.INSTANCE.trackPortToolbarClick(ToolbarType.KB_THEME);
            AllemexManager.getInstance().onSuggestionShown(3);
            ThemeTabReporter.reportPluginTab(circleShown);
            AnalyticsEvents.trackKeyboardThemeClick();
            runOpenMenu();
        }

        private ThemeButtonClickListener() {}
    }

    private void runOpenMenu() {
        // Consumes pending state and hides the IME window and board before launching the activity.
        ZalvaNorManager.getInstance().tryConsumePending();
        LatinIME.getInstance().hideWindow();
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
        HostEntryManager.launchWithOpenType(
            MainActivity.newIntent(AppContextHolder.getInstance().getContext(), 1),
            "keyboard_theme_toolbar", "menu_keyboard", false, false);
    }

    @Override
    public void bindEntry(EntryModel entryInfo) {
        // Must be balanced by unBind before binding again, since EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);

        imageView = aQuery.id(R.id.entry_image_button).getImageView();
        iconDrawable = imageView.getDrawable();
        aQuery.getView().setOnClickListener(new ThemeButtonClickListener());
        // Created after imageView is assigned, because the popup's constructor reads getImageView.
        popupEffect = new ThemeEffectPopup(this);
    }

    /**
     * Used as the popup's click listener, so tapping the effect behaves like tapping the button.
     */
    public ThemeButtonClickListener createClickListener() {
        return new ThemeButtonClickListener();
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Delivered on the main thread because every branch touches views or popup windows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.type) {
            case SHOW_CIRCLE:
                // isShown also requires every ancestor to be visible, so no effect starts over a
                // hidden toolbar.
                if (imageView.isShown()) {
                    popupEffect.show();
                    circleShown = true;
                }
                break;
            case FUN_WORD_VIEW_SHOW:
            case FUN_THEME_GUIDE_SHOW:
            case FUN_EMOJI_VIEW_SHOW:
            case FUNCTION_SWITCH_SEARCH:
            case KILL_POPUP_ANIM:
            case FUNCTION_HIDE_MORE_SUGGESTION:
            case FUNCTION_CLEAN_NOTICE:
                popupEffect.dismiss2();
                circleShown = false;
                break;
            case KEYBOARD_WINDOW_HIDE:
                // Initialises the theme detail popup manager with the application context whenever
                // the keyboard window hides.
                ThemeDetailPopManager.init((Application) imageView.getContext().getApplicationContext());
                popupEffect.dismiss2();
                circleShown = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        // Unregisters before dismissing, so no further event can restart the popup during
        // teardown.
        EventBus.getDefault().unregister(this);
        popupEffect.dismiss2();
        circleShown = false;
    }
}
