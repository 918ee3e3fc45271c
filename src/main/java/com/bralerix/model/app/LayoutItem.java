package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * One row of the Kika store home page: its kind (type), title, the "all" link (key, url), how many
 * items it prefers to show (0 for all) and the items.
 */
@JsonObject
public class LayoutItem {
    @JsonField(name = "key")
    public String key;
    @JsonField(name = "title")
    public String title;
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "url")
    public String url;
    @JsonField(name = "prefer")
    public int prefer;
    @JsonField(name = "items")
    public List<Item> items;
    /**
     * Set by the app when the page came from the local copy, not from the server.
     */
    public boolean isLocalData;
}
