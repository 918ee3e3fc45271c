/*
 * Downloads the tapped sticker's URL through Glide on the worker thread that runs this callback,
 * then posts a StickerSaveTask to the panel's list view so that saving and sharing happen on the
 * UI thread.
 */
package app.zalvanor;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import base.AppContextHolder;

import java.io.File;

class StickerDownloadCallback implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final ZalvaNorPanel panel;
    final String url;
    final String cacheDir;
    final Uri uri;
    final int position;
    final MultiRecommendPopupSticker sticker;

    StickerDownloadCallback(ZalvaNorPanel panel, String url, String cacheDir, Uri uri, int position, MultiRecommendPopupSticker sticker) {
        this.panel = panel;
        this.url = url;
        this.cacheDir = cacheDir;
        this.uri = uri;
        this.position = position;
        this.sticker = sticker;
    }

    @Override
    public void done(Class<Void> result) {
        try {
            // Integer.MIN_VALUE for both sizes is Glide's original-size value. get() blocks until
            // the download finishes or throws.
            File file = Glide.with(AppContextHolder.getInstance().getContext())
                    .download(this.url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            ZalvaNorPanel.getListView(this.panel).post(new StickerSaveTask(this,file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
