/*
 * Receives a source's converted sticker list with its tag, or a failure signal.
 */
package sticker.popup;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.List;

public interface GifCallback {
    void onResult(List<MultiRecommendPopupSticker> gifList, String tag);

    void onFailed();
}
