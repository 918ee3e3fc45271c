/*
 * Receives a search response from RequestManager and hands a non-empty GIF list to KikaTask as
 * WorkMan IO work, which converts it and calls the GifCallback.
 */
package sticker.popup;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import retrofit2.Response;

class KikaCallback extends RequestManager.Callback<ResultData<KikaGifList>> {
    final KikaSource source;
    final String tag;
    final GifCallback callback;

    KikaCallback(KikaSource source, String tag, GifCallback callback) {
        this.source = source;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onError() {
        // The base handling runs first; the GifCallback, if any, then learns of the failure.
        super.onError();
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void success(Response<ResultData<KikaGifList>> response, final ResultData<KikaGifList> result) {
        // A missing result, data or list, or an empty list, is treated as an error.
        if (result == null
                || result.data == null
                || result.data.gifList == null
                || result.data.gifList.size() < 1) {
            onError();
            return;
        }

        WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new KikaTask(this, result));
    }
}
