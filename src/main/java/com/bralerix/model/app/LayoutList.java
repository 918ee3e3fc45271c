package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A page of the Kika store home; jsonSource is "local_storage" when it was served from the cache.
 */
@JsonObject
public class LayoutList {
    @JsonField(name = "layoutList")
    public List<LayoutItem> layoutList;
    @JsonField(name = "json_source")
    public String jsonSource;
}
