package app.recommend;

import androidx.annotation.Nullable;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

import app.common.MultiRecommendGroupCache;
import recommend.RecommendListener;

/**
 * Passes a GIF source's popup result on: a loaded group is put in the cache under its tag before the
 * listener hears of it (the presenter takes it from there).
 */
public class ListenerWrapper {
    private final String tag;
    private final MultiRecommendGroupCache cache;
    @Nullable
    private final RecommendListener listener;

    public ListenerWrapper(String tag, MultiRecommendGroupCache cache, @Nullable RecommendListener listener) {
        this.tag = tag;
        this.cache = cache;
        this.listener = listener;
    }

    public void onLoaded(MultiRecommendGroup group) {
        if (cache != null) {
            cache.putGroup(tag, group);
        }
        if (listener != null) {
            listener.onSuccess(group);
        }
    }

    public void onLoadStats(long usedTime, long size) {
    }

    public void onFailed() {
        if (listener != null) {
            listener.onFailed();
        }
    }
}
