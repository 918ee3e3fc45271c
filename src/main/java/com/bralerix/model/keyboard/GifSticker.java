/*
 * Holds optional lists of Gif and OnlineStickerObject. NONPRIVATE_FIELDS maps both public fields
 * to JSON keys named after the fields without needing @JsonField.
 */
package com.bralerix.model.keyboard;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.model.keyboard.gif.Gif;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class GifSticker {

    @Nullable
    public List<Gif> gifList;
    @Nullable
    public List<OnlineStickerObject> stickerList;
}
