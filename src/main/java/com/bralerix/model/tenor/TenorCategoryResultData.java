/*
 * Holds a "tags" list whose element type T is set by the mapper's type argument, plus a "locale"
 * string.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TenorCategoryResultData<T> {

    @JsonField
    public List<T> tags;

    @JsonField
    public String locale;
}
