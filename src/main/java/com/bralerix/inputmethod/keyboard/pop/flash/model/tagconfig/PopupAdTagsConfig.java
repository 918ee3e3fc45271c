/*
 * Holds the ad tag list read from config JSON; it counts as valid once ad_tags is non-null, even
 * when the array is empty.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.model.app.Config;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PopupAdTagsConfig implements Config {
    public String[] ad_tags;

    @Override
    public boolean isValidConfig() {
        return ad_tags != null;
    }
}
