/*
 * Holds the list of per-search-word events that KikaGifEvents$$JsonObjectMapper reads and writes
 * under the JSON key "events".
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Body of the statistics/collect request.
 */
@JsonObject
public class KikaGifEvents {
    @JsonField(name = "events")
    public List<KikaGifEvent> events;
}
