/*
 * Finishes sending a sticker once its file has been downloaded. It copies the file into the
 * panel's cache directory and records analytics that depend on whether the panel is in GIF search.
 * It then clears the suggester popup, shares the copy with the app that owns the current editor,
 * dismisses the popup and may hide the keyboard. It runs on the UI thread after
 * StickerDownloadCallback posts it, and reads panel state through ZalvaNorPanel's static
 * accessors.
 */
package app.zalvanor;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;

import app.common.ZalvaNorManager;
import app.common.PopupStatsReporter;
import app.event2.EventMessage;
import app.talriza.GifSourceManager;
import app.belrirel.BelriRelUtils;
import app.graphics.FileHelper;
import app.graphics.StringDigestUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.popup3.KeyboardPopManager;
import flash.view.FlashAction;
import input.InputManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import textutil.InputMethodUtils;

class StickerSaveTask implements Runnable {
    final StickerDownloadCallback callback;
    final File file;

    StickerSaveTask(StickerDownloadCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        // An unusable download ends the send here; the keyboard is hidden only when
        // hide-after-send is on.
        if (!FileHelper.isValidFile(file)) {
            if (InputMethodUtils.shouldHideAfterSend()) {
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            }
            return;
        }
        // With no cache directory nothing is copied or shared, and, unlike the failure paths, the
        // keyboard is left as it is.
        if (callback.cacheDir == null) {
            return;
        }
        FileHelper.mkdirs(new File(callback.cacheDir));
        // The copy is named from a digest of the URL plus the URI's last path segment, so a URL
        // ending in abc.gif gives <digest>-abc.gif; two URLs with the same file name get separate
        // copies.
        File out = new File(callback.cacheDir,
            StringDigestUtils.digest(callback.url) + "-" + callback.uri.getLastPathSegment());
        boolean ok = FileHelper.copyFile(file, out.getAbsolutePath());
        if (!ok) {
            if (InputMethodUtils.shouldHideAfterSend()) {
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            }
            return;
        }
        // Outside search, the send is tracked with its item position; in search, the trigger mode
        // is tracked instead. Both branches share the Tenor ID when Tenor is the source and the
        // sticker has one.
        if (ZalvaNorPanel.getState(callback.panel) != PanelState.GifSearch) {
            ZalvaNorPanel.trackStickerSendStatic(callback.panel,callback.position);
            PopupStatsReporter.reportPendingPopupShow();
            if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR && !TextUtils.isEmpty(callback.sticker.getResId())) {
                BelriRelUtils.shareTenorGif(callback.sticker.getResId());
            }
        } else {
            ZalvaNorPanel.trackPopupModeStatic(callback.panel);
            if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR && !TextUtils.isEmpty(callback.sticker.getResId())) {
                BelriRelUtils.shareTenorGif(callback.sticker.getResId());
            }
        }

        if (InputMethodUtils.isAutoSuggestEnabled() && ZalvaNorPanel.getSuggest(callback.panel) != null
                && TextUtils.isEmpty(ZalvaNorPanel.getSuggest(callback.panel).flashPopupGifPanel)) {
            if (ZalvaNorPanel.getSuggest(callback.panel) != null
                    && ZalvaNorPanel.getSuggest(callback.panel).showType == 0) {
                ZalvaNorManager.getInstance().getSuggester().clearPopup();
            } else {
                ZalvaNorManager.getInstance().getSuggester().clearPopup();
            }
        } else {
            ZalvaNorManager.getInstance().getSuggester().clearPopup();
        }
        // Outside search the input options are re-applied unconditionally; in search they are
        // re-applied, after clearing the search field, only when the keyboard will hide.
        if (ZalvaNorPanel.getState(callback.panel) != PanelState.GifSearch) {
            InputManager.getInstance().applyInputOptions();
        } else if (InputMethodUtils.shouldHideAfterSend()) {
            ZalvaNorPanel.clearSearchInputStatic(callback.panel);
            InputManager.getInstance().applyInputOptions();
        }

        // The copied file is shared with the package of the current editor, so the sticker goes to
        // the app being typed in.
        BelriRelUtils.shareMedia(
                ZalvaNorPanel.getContext(callback.panel),
                out.getAbsolutePath(),
                LatinIME.getInstance().getCurrentInputEditorInfo().packageName,
                "",
                "",
                false);

        // Outside search the popup is dismissed; in search it is closed only when the keyboard
        // will hide, otherwise search stays open for another pick.
        if (ZalvaNorPanel.getState(callback.panel) != PanelState.GifSearch) {
            KeyboardPopManager.getInstance().dismiss();
            EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
        } else {
            if (InputMethodUtils.shouldHideAfterSend()) {
                KeyboardPopManager.getInstance().dismiss();
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Close));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
            }
        }

        if (InputMethodUtils.shouldHideAfterSend()) {
            LatinIME.getInstance().hideWindow();
            InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
        }
    }
}
