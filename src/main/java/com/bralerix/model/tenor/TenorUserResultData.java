/*
 * Holds the "anon_id" string, stored in anonId because the JSON key and the field name differ.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TenorUserResultData {

    @JsonField(name = "anon_id")
    public String anonId;

}
