/*
 * Reads and writes Sticker2.Image: url and preview as strings, width and height as ints. parse
 * follows the same start-token check, field loop and skipChildren step as the other mappers here;
 * serialize always writes both sizes and only the non-null strings, with braces only when
 * writeStartAndEnd is set.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Sticker2$Image$$JsonObjectMapper extends JsonMapper<Sticker2.Image> {

    @Override
    public Sticker2.Image parse(JsonParser jsonParser) throws IOException {
        Sticker2.Image instance = new Sticker2.Image();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Returns null for a JSON null or any non-object, so a Sticker2 field such as mp4 stays
        // null when the reply holds null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Sticker2.Image object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("height".equals(fieldName)) {
            // A missing width or height stays 0, and a non-numeric value also gives 0.
            object.height = jsonParser.getValueAsInt();
        } else if ("preview".equals(fieldName)) {
            object.preview = jsonParser.getValueAsString(null);
        } else if ("url".equals(fieldName)) {
            object.url = jsonParser.getValueAsString(null);
        } else if ("width".equals(fieldName)) {
            object.width = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(Sticker2.Image object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // The sizes are primitives and are always written, even when 0.
        jsonGenerator.writeNumberField("height", object.height);
        if (object.preview != null) {
            jsonGenerator.writeStringField("preview", object.preview);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        jsonGenerator.writeNumberField("width", object.width);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
