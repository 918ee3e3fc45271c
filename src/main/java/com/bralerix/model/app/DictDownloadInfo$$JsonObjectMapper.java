/*
 * Reads and writes the eight fields of a DictDownloadInfo from one JSON object. parse loops over
 * the fields, and parseField matches each name exactly and stores its value. serialize writes the
 * fields back in a fixed order. The numeric fields are written every time; the string fields
 * appear only when they are non-null.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps DictDownloadInfo field by field; unknown fields are skipped.
 */
public final class DictDownloadInfo$$JsonObjectMapper extends JsonMapper<DictDownloadInfo> {
    @Override
    public DictDownloadInfo parse(JsonParser jsonParser) throws IOException {
        DictDownloadInfo instance = new DictDownloadInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value such as null or an array is stepped over and gives null, so callers
        // must check the result before use.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past the value of a field parseField ignored when that value is an object or
            // array; without it the loop would read that value's inner names as fields of this
            // object.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DictDownloadInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Names are compared case-sensitively, so a field spelled "EngineType" falls through every
        // branch and is dropped.
        if ("engineType".equals(fieldName)) {
            instance.engineType = jsonParser.getValueAsInt();
        } else if ("locale".equals(fieldName)) {
            instance.locale = jsonParser.getValueAsString(null);
        } else if ("version".equals(fieldName)) {
            instance.version = jsonParser.getValueAsInt();
        } else if ("dictType".equals(fieldName)) {
            instance.dictType = jsonParser.getValueAsInt();
        } else if ("isABTestDict".equals(fieldName)) {
            instance.isABTestDict = jsonParser.getValueAsInt();
        } else if ("size".equals(fieldName)) {
            // size is read as a long, so a value such as 3000000000 bytes, beyond the int range,
            // is kept whole.
            instance.size = jsonParser.getValueAsLong();
        } else if ("checkValue".equals(fieldName)) {
            // An absent checkValue or a JSON null leaves this null, and serialize then leaves the
            // field out.
            instance.checkValue = jsonParser.getValueAsString(null);
        } else if ("downloadUrl".equals(fieldName)) {
            instance.downloadUrl = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(DictDownloadInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Primitive fields have no null state, so a field missing on input is written back out as
        // 0.
        jsonGenerator.writeNumberField("engineType", object.engineType);
        if (object.locale != null) {
            jsonGenerator.writeStringField("locale", object.locale);
        }
        jsonGenerator.writeNumberField("version", object.version);
        jsonGenerator.writeNumberField("dictType", object.dictType);
        jsonGenerator.writeNumberField("isABTestDict", object.isABTestDict);
        jsonGenerator.writeNumberField("size", object.size);
        if (object.checkValue != null) {
            jsonGenerator.writeStringField("checkValue", object.checkValue);
        }
        if (object.downloadUrl != null) {
            jsonGenerator.writeStringField("downloadUrl", object.downloadUrl);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
