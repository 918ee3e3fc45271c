/*
 * Downloads a clicked sticker's URL to a local file through Glide when its work step runs, then
 * posts a StickerSaveTask onto the sticker list's UI thread to copy and share that file. The
 * fields only carry the click's details through to that task.
 */
package zalvanor;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.io.File;

import base.AppContextHolder;

final class StickerDownloadCallback implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final String url;
    final String saveDir;
    final Uri uri;
    final int position;
    final MultiRecommendPopupSticker sticker;
    final ZalvaNorView zalvaNorView;

    StickerDownloadCallback(ZalvaNorView zalvaNorView, String url, String saveDir, Uri uri, int position, MultiRecommendPopupSticker sticker) {
        this.zalvaNorView = zalvaNorView;
        this.url = url;
        this.saveDir = saveDir;
        this.uri = uri;
        this.position = position;
        this.sticker = sticker;
    }

    @Override
    public void done(Class<Void> v) {
        try {
            // Passing Integer.MIN_VALUE for both sizes asks Glide for the original size. get()
            // blocks until the download ends, so onStickerClicked submits this under
            // WorkMode.IO(). Any failure is only printed, so nothing is saved, shared or hidden.
            File file = Glide.with(AppContextHolder.getInstance().getContext()).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            zalvaNorView.draggableList.post(new StickerSaveTask(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
