/*
 * Typing-time popup settings read from JSON: a delay and a tag list, valid only once tags is
 * non-null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.bralerix.model.app.Config;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PopupTagsConfig implements Config {

    /**
     * The JSON key differs from the field name, so it is mapped explicitly; tags has no annotation
     * and is picked up under its own name by the non-private field policy.
     */
    @JsonField(name = "delay_when_typing")
    public int delayWhenTyping;
    public String[] tags;

    @Override
    public boolean isValidConfig() {
        return tags != null;
    }
}
