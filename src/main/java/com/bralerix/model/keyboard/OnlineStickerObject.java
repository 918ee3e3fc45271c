package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

/**
 * One online sticker of the keyboard's gif/sticker panel. Every non-private field is mapped, and
 * each JSON key is the field name. The panel loads {@link #getString()} (the image url).
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class OnlineStickerObject implements FunItemModel.DataItem {
    public String id;
    public String url;

    @Override
    public String getString() {
        return url;
    }

    @Override
    public int getInt() {
        return 0;
    }
}
