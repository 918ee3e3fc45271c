/*
 * Holds one category entry as four strings under the keys "name", "searchterm", "image" and
 * "path"; only these annotated fields are mapped to JSON.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class TenorCategoryObject implements Serializable {

    @JsonField(name = "name")
    public String tenorName;

    @JsonField(name = "searchterm")
    public String tenorSearchterm;

    @JsonField(name = "image")
    public String tenorImage;

    @JsonField(name = "path")
    public String tenorPath;

}
