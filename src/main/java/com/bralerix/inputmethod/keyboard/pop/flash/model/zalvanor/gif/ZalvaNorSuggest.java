package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendGroup;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.Collections;
import java.util.List;

/**
 * One flash-popup suggestion: the group of popups found for a keyword, where the request came from
 * (showType 0 typing, 1 after send) and, for the lightning panel, which panel to open.
 */
public class ZalvaNorSuggest {
    public MultiRecommendGroup multiGroup;
    public String keyWord;
    public String multiGroupSource;
    public int showType;
    public String flashPopupGifPanel;

    public void setSource(String source) {
        this.multiGroupSource = source;
    }

    /**
     * The group's popups; empty when there is no group.
     */
    public List<MultiRecommendPopupSticker> getMultiGroupList() {
        if (multiGroup == null || multiGroup.popupList == null) {
            return Collections.emptyList();
        }
        return multiGroup.popupList;
    }
}
