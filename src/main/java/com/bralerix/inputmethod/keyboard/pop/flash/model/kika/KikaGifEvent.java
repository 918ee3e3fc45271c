package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The actions recorded for one search word ("" for the GIF-text tab).
 */
@JsonObject
public class KikaGifEvent {
    @JsonField(name = "search_word")
    public String search_word;
    @JsonField(name = "actions")
    public List<KikaGifAction> actions;
}
