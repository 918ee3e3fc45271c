/*
 * Holds one "status" string, which its JSON mapper in this package reads and writes.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class TenorBelriRelResultData {

    @JsonField(name = "status")
    public String status;
}
