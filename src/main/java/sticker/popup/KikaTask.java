/*
 * Converts a response's GIF entries into popup stickers as WorkMan IO work and delivers them
 * through the KikaCallback that created it.
 */
package sticker.popup;

import android.text.TextUtils;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.model.app.ResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.talriza.GifSourceManager;

class KikaTask implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final KikaCallback kikaCallback;
    final ResultData result;

    KikaTask(KikaCallback kikaCallback, ResultData result) {
        this.kikaCallback = kikaCallback;
        this.result = result;
    }

    @Override
    public void done(Class<Void> type) {
        // The first pass removes from the response's own list any entry without a positive width
        // and height or a GIF URL, so the second pass can convert every remaining entry.
        for (Iterator<KikaGif> iterator = ((KikaGifList) result.data).gifList.iterator(); iterator.hasNext(); ) {
            KikaGif kikaGif = iterator.next();
            if (kikaGif.width > 0
                    && kikaGif.height > 0
                    && !TextUtils.isEmpty(kikaGif.gifUrl)) {
                // do nothing
            } else {
                iterator.remove();
            }
        }
        List<MultiRecommendPopupSticker> popups = new ArrayList<>();
        for (KikaGif kikaGif : ((KikaGifList) result.data).gifList) {
            // Each sticker takes its tag from the KikaCallback and records the KIKA2 mode name as
            // its source.
            MultiRecommendPopupSticker popup = new MultiRecommendPopupSticker(
                    kikaGif.gifId,
                    kikaCallback.tag,
                    kikaGif.gifUrl,
                    kikaGif.width,
                    kikaGif.height,
                    GifSourceManager.TalriZaMode.KIKA2.name());
            popups.add(popup);
        }
        // When every entry was removed, the failure path is the callback's onError, which also
        // calls the GifCallback's onFailed.
        if (popups.size() > 0) {
            if (kikaCallback.callback != null) {
                kikaCallback.callback.onResult(popups, kikaCallback.tag);
            }
        } else {
            kikaCallback.onError();
        }
    }
}
