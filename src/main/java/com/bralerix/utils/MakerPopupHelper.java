/*
 * Decides whether the keyboard should show a promotional popup for one of two maker apps, shows
 * it, and keeps per-type show counts and one shared last-shown timestamp in preferences.
 * showMakerPopupIfNeeded is the entry point: it skips everything when a popup state is active or a
 * feature flag is on, and otherwise asks getMakerPopupType. That method combines portrait
 * orientation, remote config switches, package-install checks, VIP status, a cap of three shows
 * per type and a three-day cooldown shared by both types. The decision path only reads the stored
 * counters and timestamp; recordMakerShown must be called after a popup is actually shown to
 * advance them. The public store and fun-card checks apply the same VIP, switch and not-installed
 * rule under their own config keys.
 */
package com.bralerix.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import base.AppContextHolder;
import com.bralerix.inputmethod.keyboard.ui.model.fun.StickerModel;
import app.common.PopupState;
import app.common.VipManager;
import app.feature.FeatureConfigManager;
import com.bralerix.app.consts.FeatureFlags;
import app.ime.ImeState;
import app.keyboard.suggestion.InputBoardHelper;
import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;

/**
 * 判断是否需要弹出引导使用 EmojiMaker / StickerMaker 应用的弹窗
 */
public class MakerPopupHelper {

    /**
     * Type codes produced by getMakerPopupType. Code 3 is an intermediate value meaning both
     * popups are eligible, and it is narrowed to 1 or 2 when the show counts allow.
     */
    private static final int MAKER_POPUP_TYPE_NONE = 0;
    private static final int MAKER_POPUP_TYPE_EMOJI = 1;
    private static final int MAKER_POPUP_TYPE_STICKER = 2;
    private static final int MAKER_POPUP_TYPE_EMOJI_STICKER = 3;

    /**
     * EmojiMaker 弹窗已弹出的次数
     */
    public static int getEmojiMakerShownTimes() {
        // Defaults to 0 until the first show is recorded. The value is read both by the cap check
        // and by the tie-break between the two types.
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_emoji_maker_shown_times", 0);
    }

    /**
     * Returns one of the type codes and writes no state. The orientation test comes first, so
     * landscape never reaches the config, install or preference lookups.
     */
    private static int getMakerPopupType(int orientation, Context context, String from) {
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            return MAKER_POPUP_TYPE_NONE;
        }
        int makerPopupType = MAKER_POPUP_TYPE_NONE;
        boolean isEmojiPopupEnabled = shouldShowEmojiMakerPopup(context, from);
        boolean isStickerPopupEnabled = shouldShowStickerMakerPopup(context);
        // Combines the two eligibility flags: both true gives 3, emoji only gives 1, sticker only
        // gives 2, and neither gives 0.
        if (isEmojiPopupEnabled) {
            if (isStickerPopupEnabled) {
                makerPopupType = MAKER_POPUP_TYPE_EMOJI_STICKER;
            } else {
                makerPopupType = MAKER_POPUP_TYPE_EMOJI;
            }
        } else {
            if (isStickerPopupEnabled) {
                makerPopupType = MAKER_POPUP_TYPE_STICKER;
            }
        }
        switch (makerPopupType) {
            case MAKER_POPUP_TYPE_EMOJI_STICKER: {
                // 两者都可弹时，优先弹出次数较少且未达上限的一个
                int emojiMakerShownTimes = getEmojiMakerShownTimes();
                int stickerMakerShownTimes = getStickerMakerShownTimes();
                if (emojiMakerShownTimes <= stickerMakerShownTimes
                        && emojiMakerShownTimes < 3) {
                    makerPopupType = MAKER_POPUP_TYPE_EMOJI;
                } else if (stickerMakerShownTimes < emojiMakerShownTimes
                        && stickerMakerShownTimes < 3) {
                    makerPopupType = MAKER_POPUP_TYPE_STICKER;
                }
                // The cooldown is applied here too, because a value left at 3 skips the second
                // switch entirely.
                if (!isMakerPopupCooldownOver()) {
                    makerPopupType = MAKER_POPUP_TYPE_NONE;
                }
                break;
            }
        }
        // Single-type codes, whether chosen directly or narrowed above, get their final cap and
        // cooldown checks here.
        switch (makerPopupType) {
            case MAKER_POPUP_TYPE_EMOJI:
                if (hasReachedEmojiMakerLimit()
                        || !isMakerPopupCooldownOver()) {
                    makerPopupType = MAKER_POPUP_TYPE_NONE;
                }
                break;
            case MAKER_POPUP_TYPE_STICKER:
                if (hasReachedStickerMakerLimit()
                        || !isMakerPopupCooldownOver()) {
                    makerPopupType = MAKER_POPUP_TYPE_NONE;
                }
                break;
        }
        return makerPopupType;
    }

    /**
     * StickerMaker 弹窗已弹出的次数
     */
    public static int getStickerMakerShownTimes() {
        return PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_sticker_maker_shown_times", 0);
    }

    /**
     * EmojiMaker弹出次数增加一次
     */
    private static void incrementEmojiMakerShownTimes() {
        // Read, increment, write. When the key is missing, the first call stores 1.
        int shownTimes = PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_emoji_maker_shown_times", 0);
        shownTimes++;
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_emoji_maker_shown_times", shownTimes);
    }

    /**
     * StickerMaker弹出次数增加一次
     */
    private static void incrementStickerMakerShownTimes() {
        // Same read-increment-write as the emoji counter, under the sticker key.
        int shownTimes = PrefsStore.getIntOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_sticker_maker_shown_times", 0);
        shownTimes++;
        PrefsStore.putInt(AppContextHolder.getInstance().getContext(), "pref_sticker_maker_shown_times", shownTimes);
    }

    // 远程配置开关打开且未安装 EmojiMaker 应用时才可弹出
    private static boolean shouldShowEmojiMakerPopup(Context context, String from) {
        // 转换为Emoji远程开关的key
        String emojiKey = "emoji_maker_popup_menu";
        // Only the exact value "emoji" selects the alternate remote key. Any other value,
        // including null, uses the menu key, because "emoji".equals(null) is false.
        if ("emoji".equals(from)) {
            emojiKey = "Emoji_Sticker_EmojiMaker";
        }
        String isEmojiPopupEnabled = FeatureConfigManager.getInstance()
                .getString(emojiKey, "0");
        // Only the exact string "1" enables the popup. A missing key falls back to "0" and stays
        // off.
        boolean isTargetEnabled = "1".equals(isEmojiPopupEnabled);
        boolean isAppExisted = AppVersionUtils.isAppInstalled(context, "com.emoji.android.emojidiy");
        return isTargetEnabled && (!isAppExisted);
    }

    // 非 VIP、远程配置开关打开且未安装 StickerMaker 应用时才可弹出
    private static boolean shouldShowStickerMakerPopup(Context context) {
        // VIP users are rejected before any remote config or package lookup is made.
        if (VipManager.getInstance().isVip()) {
            return false;
        }
        String isStickerPopupEnabled = FeatureConfigManager.getInstance()
                .getString("sticker_maker_popup",
                        "0");
        boolean isTargetEnabled = "1".equals(isStickerPopupEnabled);
        boolean isAppExisted = isMakerAppInstalled(context);
        return isTargetEnabled && (!isAppExisted);
    }

    // EmojiMaker 弹出次数是否已达上限
    private static boolean hasReachedEmojiMakerLimit() {
        // The cap is three shows: counts 0, 1 and 2 stay eligible, and 3 or more blocks the popup.
        return 3 <= getEmojiMakerShownTimes();
    }

    // StickerMaker 弹出次数是否已达上限
    private static boolean hasReachedStickerMakerLimit() {
        return 3 <= getStickerMakerShownTimes();
    }

    /**
     * Uses the same VIP, remote switch and not-installed rule as shouldShowStickerMakerPopup,
     * under its own config key. The next three methods differ only in that key.
     */
    public static boolean shouldShowAppStickerStoreFunCard(Context context) {
        if (VipManager.getInstance().isVip()) {
            return false;
        }
        String isStickerPopupEnabled = FeatureConfigManager.getInstance()
                .getString("app_sticker_store_fun_card", "0");
        boolean isTargetEnabled = "1".equals(isStickerPopupEnabled);
        boolean isAppExisted = isMakerAppInstalled(context);
        return isTargetEnabled && (!isAppExisted);
    }

    public static boolean shouldShowAppStickerStoreGetMore(Context context) {
        if (VipManager.getInstance().isVip()) {
            return false;
        }
        String isStickerPopupEnabled = FeatureConfigManager.getInstance()
                .getString("app_sticker_store_get_more", "0");
        boolean isTargetEnabled = "1".equals(isStickerPopupEnabled);
        boolean isAppExisted = isMakerAppInstalled(context);
        return isTargetEnabled && (!isAppExisted);
    }

    public static boolean shouldShowKeyboardStickerStoreGetMore(Context context) {
        if (VipManager.getInstance().isVip()) {
            return false;
        }
        String isStickerPopupEnabled = FeatureConfigManager.getInstance()
                .getString("keyboard_sticker_store_get_more", "0");
        boolean isTargetEnabled = "1".equals(isStickerPopupEnabled);
        boolean isAppExisted = isMakerAppInstalled(context);
        return isTargetEnabled && (!isAppExisted);
    }

    public static boolean shouldShowKeyboardStickerStoreFunCard(Context context) {
        if (VipManager.getInstance().isVip()) {
            return false;
        }
        String isStickerPopupEnabled = FeatureConfigManager.getInstance()
                .getString("keyboard_sticker_store_fun_card", "0");
        boolean isTargetEnabled = "1".equals(isStickerPopupEnabled);
        boolean isAppExisted = isMakerAppInstalled(context);
        return isTargetEnabled && (!isAppExisted);
    }

    /**
     * The install check shared by the sticker popup and all four store and fun-card checks.
     */
    public static boolean isMakerAppInstalled(Context context) {
        return AppVersionUtils.isAppInstalled(context, "com.image.fun.stickers.create.maker");
    }

    // 距上次弹出是否已超过 3 天的冷却时间
    private static boolean isMakerPopupCooldownOver() {
        long currentMillis = System.currentTimeMillis();
        long lastTime = PrefsStore.getLongOrDefault(AppContextHolder.getInstance().getContext(),
                "pref_show_maker_last_time", 0L);
        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. With no stored time, the default 0 makes the
        // difference equal to the current epoch millis, so the first check passes. A stored time
        // later than now gives a negative difference and blocks the popup until the clock passes
        // it by three days.
        long cooldownMillis = 3 * 24 * 60 * 60 * 1000L;
        return currentMillis - lastTime >= cooldownMillis;
    }

    /**
     * A single timestamp is shared by both types, so showing either popup starts the cooldown for
     * both.
     */
    private static void saveMakerLastShownTime() {
        PrefsStore.putLong(AppContextHolder.getInstance().getContext(),
                "pref_show_maker_last_time", System.currentTimeMillis());
    }

    /**
     * Only codes 1 and 2 change state; 0, 3 or any other value is ignored. The timestamp is
     * written before the count.
     */
    public static void recordMakerShown(int makerType) {
        if (makerType == MAKER_POPUP_TYPE_EMOJI) {
            saveMakerLastShownTime();
            incrementEmojiMakerShownTimes();
        } else if (makerType == MAKER_POPUP_TYPE_STICKER) {
            saveMakerLastShownTime();
            incrementStickerMakerShownTimes();
        }
    }

    public interface PopupCallback {
        void onFinished();
    }

    // 统一判断方法：展示弹窗
    public static void showMakerPopupIfNeeded(String from, @NonNull PopupCallback callback) {
        // In either case the callback is finished at once, and no orientation, config or count is
        // evaluated.
        if (PopupState.isActive() || FeatureFlags.getInstance().isEnabled()) {
            callback.onFinished();
            return;
        }
        int popupType = getMakerPopupType(ImeState.getInstance().getOrientation(),
                AppContextHolder.getInstance().getContext(), from);
        if (popupType == MAKER_POPUP_TYPE_EMOJI) {
            // The emoji popup receives a source label derived from from: "emoji" becomes
            // "emoji_sticker" and anything else becomes "menu_sticker". The sticker popup receives
            // from unchanged.
            String value = "emoji".equals(from) ?
                    "emoji_sticker" :
                    "menu_sticker";

            StickerModel.showEmojiMakerPopup(InputBoardHelper.getKeyboardContainer(),
                    value, callback);
        } else if (popupType == MAKER_POPUP_TYPE_STICKER) {
            StickerModel.showStickerMakerPopup(InputBoardHelper.getKeyboardContainer(), from, callback);
        } else {
            // Covers code 0 and a leftover code 3. The callback is finished immediately so the
            // caller can continue.
            callback.onFinished();
        }
    }

}
