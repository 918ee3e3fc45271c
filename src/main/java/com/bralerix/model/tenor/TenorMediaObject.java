/*
 * Describes one media entry: a URL, a preview string, an int size and an int array of dimensions;
 * only annotated fields are mapped.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.io.Serializable;

@JsonObject
public class TenorMediaObject implements Serializable {

    @JsonField(name = "url")
    public String tenorUrl;

    @JsonField(name = "size")
    public int tenorSize;

    @JsonField(name = "dims")
    public int[] tenorDims;

    @JsonField(name = "preview")
    public String tenorPreview;

}
