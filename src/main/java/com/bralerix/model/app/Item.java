package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One theme (or category) shown in a row of the Kika store home page.
 */
@JsonObject
public class Item {
    @JsonField(name = "key")
    public String key;
    @JsonField(name = "name")
    public String name;
    @JsonField(name = "description")
    public String description;
    @JsonField(name = "pkgName")
    public String pkgName;
    @JsonField(name = "image")
    public String image;
    @JsonField(name = "imageCompress")
    public String imageCompress;
    @JsonField(name = "downloadUrl")
    public String downloadUrl;
    @JsonField(name = "url")
    public String url;
}
