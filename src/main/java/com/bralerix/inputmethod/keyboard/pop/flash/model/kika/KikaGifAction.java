/*
 * Holds one action record, matched by JSON name to snake_case fields. The KikaGifEvent annotation
 * lists the accepted action strings.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import androidx.annotation.StringDef;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One user action on a GIF (shown, clicked, sent), reported to the Kika statistics endpoint.
 */
@JsonObject
public class KikaGifAction {
    @JsonField(name = "gif_id")
    public String gif_id;
    @JsonField(name = "action_type")
    public String action_type;
    @JsonField(name = "gif_type")
    public int gif_type;
    @JsonField(name = "user_text")
    public String user_text;
    @JsonField(name = "tab_tag")
    public String tab_tag;

    /**
     * It is kept only in source, for checking at build time which strings are allowed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({"SHOW", "CLICK", "SENT"})
    public @interface KikaGifEvent {
    }
}
