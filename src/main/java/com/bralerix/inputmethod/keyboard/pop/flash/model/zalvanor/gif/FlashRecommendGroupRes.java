package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.gif;

import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.util.List;

/**
 * The popups a flash popup shows, and the GIF panel ("lighting", "lighting_suggest") to open at once
 * instead, if any.
 */
public class FlashRecommendGroupRes {
    private List<MultiRecommendPopupSticker> popups;
    private String gifPanel;

    public List<MultiRecommendPopupSticker> getPopups() {
        return popups;
    }

    public void setPopups(List<MultiRecommendPopupSticker> popups) {
        this.popups = popups;
    }

    public void setGifPanel(String gifPanel) {
        this.gifPanel = gifPanel;
    }

    public String showGifSearchDirectly() {
        return gifPanel;
    }

    public int getPopResCount() {
        return popups == null ? 0 : popups.size();
    }
}
