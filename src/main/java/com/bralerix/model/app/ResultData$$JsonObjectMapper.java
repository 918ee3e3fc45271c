/*
 * A LoganSquare mapper that turns a JSON object into ResultData and back, handing the generic data
 * field to a mapper for the type argument. The constructor records this mapper in the shared map
 * before resolving the inner mapper, so a lookup of the same type during that resolution can find
 * this instance. parse walks the object's fields and passes each to parseField, while serialize
 * writes them in a fixed order.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResultData$$JsonObjectMapper<T> extends JsonMapper<ResultData<T>> {
    private final JsonMapper<T> m84ClassJsonMapper;

    public ResultData$$JsonObjectMapper(ParameterizedType type, ParameterizedType type2, SimpleArrayMap<ParameterizedType, JsonMapper> simpleArrayMap) {
        simpleArrayMap.put(type, this);
        this.m84ClassJsonMapper = LoganSquare.mapperFor(type2, simpleArrayMap);
    }

    @Override
    public ResultData<T> parse(JsonParser jsonParser) throws IOException {
        ResultData<T> instance = new ResultData<>();
        // A parser that has not yet been advanced has no current token, so it steps to the first
        // one.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as JSON null or an array, is skipped whole and
        // gives null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            final String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps over any object or array value that parseField left unread, such as an unknown
            // nested field, so the loop resumes at the next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ResultData<T> instance, String str, JsonParser jsonParser) throws IOException {
        // Unrecognised names are ignored. errorCode stays 0 when absent, and getValueAsInt also
        // gives 0 for non-numeric values.
        if ("data".equals(str)) {
            instance.data = this.m84ClassJsonMapper.parse(jsonParser);
        } else if ("errorCode".equals(str)) {
            instance.errorCode = jsonParser.getValueAsInt();
        } else if ("errorMsg".equals(str)) {
            instance.errorMsg = jsonParser.getValueAsString(null);
        } else if ("tag".equals(str)) {
            instance.tag = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(ResultData<T> object, JsonGenerator jsonGenerator, boolean z) throws IOException {
        // z controls the enclosing braces; the nested data call passes true so the payload gets
        // its own object.
        if (z) {
            jsonGenerator.writeStartObject();
        }
        if (object.data != null) {
            jsonGenerator.writeFieldName("data");
            m84ClassJsonMapper.serialize(object.data, jsonGenerator, true);
        }
        // errorCode is always written, while null data, errorMsg and tag are omitted.
        jsonGenerator.writeNumberField("errorCode", object.errorCode);
        if (object.errorMsg != null) {
            jsonGenerator.writeStringField("errorMsg", object.errorMsg);
        }
        if (object.tag != null) {
            jsonGenerator.writeStringField("tag", object.tag);
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
