/*
 * Pairs a result type with an optional sticker, both fixed at construction, so an item cannot
 * change its kind after it is made. The one-argument constructor leaves the sticker null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;

/**
 * One item of the flash popup's list: a GIF/sticker, or a placeholder (Dummy).
 */
public class ZalvaNorSearchResult {
    private final ResultType resultType;
    private final MultiRecommendPopupSticker gifResultInfo;

    /**
     * Items built this way return null from getGifResultInfo, so readers must check the type or
     * test for null before using the sticker.
     */
    public ZalvaNorSearchResult(ResultType resultType) {
        this(resultType, null);
    }

    public ZalvaNorSearchResult(ResultType resultType, MultiRecommendPopupSticker gifResultInfo) {
        this.resultType = resultType;
        this.gifResultInfo = gifResultInfo;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public MultiRecommendPopupSticker getGifResultInfo() {
        return gifResultInfo;
    }
}
