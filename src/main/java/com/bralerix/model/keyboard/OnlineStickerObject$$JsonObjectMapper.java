/*
 * Reads and writes an OnlineStickerObject as a flat JSON object of two string fields through
 * Jackson's streaming API. parse steps through the field names and lets parseField fill id and
 * url, and serialize writes them back.
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The JSON keys are the same as the field names. Any other key is ignored.
 */
public final class OnlineStickerObject$$JsonObjectMapper extends JsonMapper<OnlineStickerObject> {
    @Override
    public OnlineStickerObject parse(JsonParser jsonParser) throws IOException {
        OnlineStickerObject instance = new OnlineStickerObject();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, JSON null included, gives null, not an empty sticker.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the whole value of an unknown field that is an object or array, so its inner
            // names are never taken for sticker fields.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(OnlineStickerObject instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("id".equals(fieldName)) {
            // A JSON null, object or array leaves the field null; a number or boolean becomes its
            // text, e.g. 42 gives "42".
            instance.id = jsonParser.getValueAsString(null);
        } else if ("url".equals(fieldName)) {
            instance.url = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(OnlineStickerObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out, so they read back as null.
        if (object.id != null) {
            jsonGenerator.writeStringField("id", object.id);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
