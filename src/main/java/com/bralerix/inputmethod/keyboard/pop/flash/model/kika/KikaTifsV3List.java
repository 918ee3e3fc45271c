/*
 * Holds the KikaGif entries from a JSON "tifList" array as one flat list.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class KikaTifsV3List {
    @JsonField(name = "tifList")
    public List<KikaGif> tifList;
}
