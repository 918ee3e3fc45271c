/*
 * A generic response envelope holding a payload of type T, an integer error code, an error message
 * and a tag, mapped to JSON by LoganSquare through its public fields.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class ResultData<T extends Object> {
    /**
     * 相关数据
     */
    @JsonField
    public T data;

    /**
     * 错误码，或者称错误状态码
     */
    @JsonField
    public int errorCode;

    /**
     * 关于错误码的说明
     */
    @JsonField
    public String errorMsg;

    @JsonField
    public String tag;

    /**
     * The text includes only errorCode and errorMsg, leaving out data and tag.
     */
    @Override
    public String toString() {
        return "ResultData{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
