package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One GIF of the Kika GIF API; gifStyle is set on GIF-text results and says how the typed text is
 * drawn over the frames.
 */
@JsonObject
public class KikaGif {
    @JsonField(name = "gifId")
    public String gifId;
    @JsonField(name = "gifUrl")
    public String gifUrl;
    @JsonField(name = "width")
    public int width;
    @JsonField(name = "height")
    public int height;
    @JsonField(name = "gifStyle")
    public KikaGifTextStyle gifStyle;
}
