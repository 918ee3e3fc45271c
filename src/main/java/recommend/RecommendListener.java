package recommend;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;

/**
 * Result of a flash-popup request sent through popuphandler.PopupHandler.
 */
public interface RecommendListener {
    void onFailed();

    void onSuccess(MultiRecommendGroup group);
}
