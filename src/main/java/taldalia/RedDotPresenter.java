/*
 * Drives one fun-bar tab button and its red-dot badge for a fixed FunType. bindFunModel looks up
 * the views, reads the model's badge type, computes the badge's visibility and registers on
 * EventBus, and unBind unregisters. A click selects the fun in the container view and broadcasts
 * FUN_BOTTOM_CHECK_SELECT so every tab presenter updates its selected state. If the badge is
 * showing, the click also stores a preference flag, so updateRedDot keeps it hidden afterwards. A
 * FUN_BOTTOM_CHECK_RD event makes every registered presenter recompute its badge.
 */
package taldalia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.common.PopupState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.graphics.PrefsStore;

import emoticon.EmoticonDataManager;

import debug.DebugConfig;

import app.talriza.GifSourceManager;

import app.event2.EventMessage;

import app.popup3.KeyboardPopManager;

import app.popup3.EmoticonPopup;

import reddot.RedDotConfig;

import base.AppContextHolder;

public class RedDotPresenter extends FunBasePresenter {
    /**
     * Sent as the selection payload and compared against incoming payloads to decide which tab is
     * selected.
     */
    private final FunModel.FunType funType;
    private ImageView redDotView;
    private ImageButton tabButton;
    private RedDotConfig redDotsType;
    private FunContainerView containerView;

    public RedDotPresenter(FunModel.FunType type) {
        this.funType = type;
    }

    /**
     * The badge starts hidden and each rule for the current type may show it; since redDotsType
     * holds one value, at most one of the type blocks applies.
     */
    private void updateRedDot() {
        if (redDotView == null || redDotsType == null) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        redDotView.setVisibility(View.GONE);
        // The GIF badge shows while the pref still reads "0" (also its default when unset) and the
        // GIF mode is not KIKA2; clicking the tab writes "1".
        if (RedDotConfig.RD_KB_GIF == redDotsType
                && "0".equals(PrefsStore.getStringOrDefault(context, "emoji_gif_tab_red", "0"))
                && GifSourceManager.getInstance().getMode() != GifSourceManager.TalriZaMode.KIKA2) {
            redDotView.setVisibility(View.VISIBLE);
        }

        boolean isEmotion = RedDotConfig.RD_KB_EMOTION == redDotsType;

        if (isEmotion) {
            // An active popup hides the emotion badge even when its other conditions hold.
            if (PopupState.isActive()) {
                redDotView.setVisibility(View.GONE);
            } else if (EmoticonDataManager.getBoolean("keyboard_display_reddot_emoticon") &&
                    EmoticonDataManager.getBoolean("display_reddot_emoticon") &&
                    EmoticonDataManager.isEnabled()) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setImageResource(R.drawable.red_dot);
            } else if ("0".equals(PrefsStore.getStringOrDefault(context, "emoji_emotion_tab_red1", "0"))) {
                redDotView.setVisibility(View.VISIBLE);
                redDotView.setImageResource(R.drawable.menu_img_update);
            }
        }
        // The text-art badge shows until a click sets the pref flag to true.
        if (redDotsType == RedDotConfig.RD_KB_DIY_TEXT_ART) {
            boolean hasShown = PrefsStore.getBooleanOrDefault(context, "pref_has_show_text_art_red_dot", false);
            redDotView.setVisibility(hasShown ? View.GONE : View.VISIBLE);
        }
        if (DebugConfig.DEBUG) {
            Log.i("ContentTabPresenter", "checkRedDot: redDotState: " + ""+" isEmotion: " + isEmotion);
        }
    }

    /**
     * Found once from the root view and cached; it may be null, which onClick checks.
     */
    private FunContainerView getContainerView() {
        if (null == containerView) {
            containerView = aQuery.getView().getRootView().findViewById(R.id.container_view);
        }
        return containerView;
    }

    @Override
    public void bindFunModel(FunModel funModel) {
        super.bindFunModel(funModel);
        redDotView = aQuery.id(R.id.fun_bottom_red_dot).getImageView();
        tabButton = aQuery.id(R.id.fun_bottom_image).getImageButton();
        tabButton.setOnClickListener(this);
        // Read before updateRedDot, which returns early while this is null.
        redDotsType = funModel.getRedDotsType();
        updateRedDot();
        EventBus.getDefault().register(this);
        if (DebugConfig.DEBUG) {
            Log.i("ContentTabPresenter", "bind: mRedDotsType: " + redDotsType);
        }
    }

    @Override
    public void onClick(View v) {
        FunContainerView containerView = getContainerView();
        if (null != containerView) {
            containerView.selectFun(funType, null);
        }
        // This presenter is subscribed too, so it receives its own event along with the other
        // tabs.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_BOTTOM_CHECK_SELECT, funType));
        tabButton.setSelected(true);
            // Flags are cleared only when the badge is actually visible, so clicks on a tab with
            // no badge change no prefs.
            if (redDotView != null && redDotView.getVisibility() == View.VISIBLE) {
                Context context = AppContextHolder.getInstance().getContext();
                if (RedDotConfig.RD_KB_EMOTION == redDotsType) {
                    if (EmoticonDataManager.getBoolean("keyboard_display_reddot_emoticon")
                            && EmoticonDataManager.getBoolean("display_reddot_emoticon")
                            && EmoticonDataManager.isEnabled()) {
                        // The emoticon popup shows once: clearing the keyboard flag makes this
                        // branch, and the one in updateRedDot, fail next time.
                        KeyboardPopManager.getInstance().show(EmoticonPopup.class, null);
                        EmoticonDataManager.putBoolean("keyboard_display_reddot_emoticon", false);
                    }
                }
                redDotView.setVisibility(View.GONE);
                if (RedDotConfig.RD_KB_GIF == redDotsType
                        && "0".equals(PrefsStore.getStringOrDefault(context, "emoji_gif_tab_red", "0"))
                        && GifSourceManager.getInstance().getMode() != GifSourceManager.TalriZaMode.KIKA2) {
                    PrefsStore.putString(context, "emoji_gif_tab_red", "1");
                }
                if (RedDotConfig.RD_KB_EMOTION == redDotsType && "0".equals(PrefsStore.getStringOrDefault(context, "emoji_emotion_tab_red1", "0"))) {
                    PrefsStore.putString(context, "emoji_emotion_tab_red1", "1");
                }
                if (redDotsType == RedDotConfig.RD_KB_DIY_TEXT_ART) {
                    PrefsStore.putBoolean(context, "pref_has_show_text_art_red_dot", true);
                }
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.FUN_BOTTOM_CHECK_SELECT) {
            // Only the tab whose funType equals the payload stays selected, and a hidden tab is
            // made visible again.
            tabButton.setSelected(event.payload == funType);
            if (tabButton.getVisibility() != View.VISIBLE) {
                tabButton.setVisibility(View.VISIBLE);
            }
        } else if (event.type == EventMessage.EventType.FUN_BOTTOM_CHECK_RD) {
            updateRedDot();
        }
    }

    @Override
    protected void unBind() {
        super.unBind();
        // Pairs with the register call in bindFunModel, so an unbound presenter gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
