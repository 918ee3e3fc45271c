/*
 * Holds one result item: id, item URL, title and URL strings, plus "media", a list of maps from a
 * key to a TenorMediaObject. Only annotated fields are mapped, and the class is Serializable.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

@JsonObject
public class TenorGifObject implements Serializable {

    @JsonField(name = "id")
    public String tenorId;

    @JsonField(name = "itemurl")
    public String tenorItemUtl;

    @JsonField(name = "media")
    public List<HashMap<String, TenorMediaObject>> tenorMedia;

    @JsonField(name = "title")
    public String tenorTitle;

    @JsonField(name = "url")
    public String tenorUrl;
}
