/*
 * Holds a "results" list of T plus "next" and "weburl" strings; the mapper's type argument decides
 * how each result is read.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TenorGifResultData<T> {

    @JsonField
    public List<T> results;
    @JsonField
    public String next;
    @JsonField
    public String weburl;
}
