/*
 * Finishes a sticker send on the UI thread. It copies the downloaded file into the sticker
 * directory, reports stats, clears the suggestion popup and hands the copy to the current editor's
 * app. It then closes the popup in a way that depends on whether the GIF search panel was open.
 * All click details come from the StickerDownloadCallback that posted it, and the keyboard is
 * hidden at the end when hide-after-send is on.
 */
package zalvanor;

import android.text.TextUtils;

import com.android.inputmethod.latin.LatinIME;

import java.io.File;

import app.common.ZalvaNorManager;
import app.common.PopupStatsReporter;

import org.greenrobot.eventbus.EventBus;

import input.InputManager;

import app.popup3.KeyboardPopManager;

import textutil.InputMethodUtils;
import app.graphics.FileHelper;
import app.graphics.StringDigestUtils;

import app.talriza.GifSourceManager;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.belrirel.BelriRelUtils;
import app.event2.EventMessage;
import app.zalvanor.PanelState;
import flash.view.FlashAction;

final class StickerSaveTask implements Runnable {
    final StickerDownloadCallback downloadCallback;
    final File file;

    StickerSaveTask(StickerDownloadCallback downloadCallback, File file) {
        this.downloadCallback = downloadCallback;
        this.file = file;
    }

    @Override
    public void run() {
        // An invalid download still honours hide-after-send, but skips all saving, sharing and
        // logging.
        if (!FileHelper.isValidFile(file)) {
            if (InputMethodUtils.isHideAfterSend()) {
                LatinIME.getInstance().hideWindow();
                InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            }
            return;
        }
        // With no sticker directory it returns before the hide-after-send step too.
        if (downloadCallback.saveDir == null) {
            return;
        }

        FileHelper.ensureDir(new File(downloadCallback.saveDir));
        // The copy is named from a digest of the URL plus the URI's last path segment. For
        // example, a res ending in /abc/cat.gif becomes "<digest>-cat.gif", so the same URL always
        // maps to the same file name.
        String path = new File(downloadCallback.saveDir, StringDigestUtils.digest(downloadCallback.url) + "-" + downloadCallback.uri.getLastPathSegment())
                .getAbsolutePath();
        // Every step from here down to the dismissals runs only when the copy succeeded.
        boolean moved = FileHelper.copyFile(file, path);
        if (moved) {
            // Outside GIF search the click is logged with its list position; inside it, the
            // panel's entry mode is logged instead. Both branches share the resource id with Tenor
            // when Tenor mode is on and an id exists.
            if (downloadCallback.zalvaNorView.popupState != PanelState.GifSearch) {
                downloadCallback.zalvaNorView.logStickerClick(downloadCallback.position);
                PopupStatsReporter.reportPendingPopupShow();
                if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR && !TextUtils.isEmpty(downloadCallback.sticker.getResId())) {
                    BelriRelUtils.shareTenorGif(downloadCallback.sticker.getResId());
                }
            } else {
                downloadCallback.zalvaNorView.logPopupState();
                if (GifSourceManager.getInstance().getMode() == GifSourceManager.TalriZaMode.TENOR && !TextUtils.isEmpty(downloadCallback.sticker.getResId())) {
                    BelriRelUtils.shareTenorGif(downloadCallback.sticker.getResId());
                }
            }

            if (InputMethodUtils.isSuggestionEnabled() && downloadCallback.zalvaNorView.zalvaNorSuggest != null && TextUtils.isEmpty(downloadCallback.zalvaNorView.zalvaNorSuggest.flashPopupGifPanel) && downloadCallback.zalvaNorView.zalvaNorSuggest.showType == 0) {
                ZalvaNorManager.getInstance().getSuggester().clearPopup();
            } else {
                ZalvaNorManager.getInstance().getSuggester().clearPopup();
            }

            // In GIF search, input options are reapplied only after the search field is cleared
            // under hide-after-send.
            if (downloadCallback.zalvaNorView.popupState != PanelState.GifSearch) {
                InputManager.getInstance().applyInputOptions();
            } else if (InputMethodUtils.isHideAfterSend()) {
                downloadCallback.zalvaNorView.clearSearchInput();
                InputManager.getInstance().applyInputOptions();
            }

            // The copied path, not Glide's cache file, goes to the package of the editor currently
            // receiving input.
            BelriRelUtils.shareMedia(downloadCallback.zalvaNorView.context,
                    path,
                    LatinIME.getInstance().getCurrentInputEditorInfo().packageName,
                    "",
                    "",
                    false);

            // The popup form is dismissed with a Dismiss action. The search panel is closed with a
            // Close action only when hide-after-send is on; otherwise it stays open for further
            // sends.
            if (downloadCallback.zalvaNorView.popupState != PanelState.GifSearch) {
                KeyboardPopManager.getInstance().dismiss();
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Dismiss));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
            } else if (InputMethodUtils.isHideAfterSend()) {
                KeyboardPopManager.getInstance().dismiss();
                EventBus.getDefault().post(new FlashAction(FlashAction.Action.Close));
                EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
            }
        }
        // Runs whether or not the copy succeeded.
        if (InputMethodUtils.isHideAfterSend()) {
            LatinIME.getInstance().hideWindow();
            InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
        }
    }
}
