package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * The GIFs of a Kika GIF search by tag.
 */
@JsonObject
public class KikaGifList {
    @JsonField(name = "gifList")
    public List<KikaGif> gifList;
}
