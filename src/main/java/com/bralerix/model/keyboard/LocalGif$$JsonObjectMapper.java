/*
 * Converts LocalGif, a flat object of two int sizes and five strings, to and from JSON, using the
 * Java field names as keys. parse passes each key to parseField, which ignores unknown keys.
 * serialize always writes both sizes and writes each string only when it is non-null.
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LocalGif$$JsonObjectMapper extends JsonMapper<LocalGif> {
    @Override
    public LocalGif parse(JsonParser jsonParser) throws IOException {
        LocalGif instance = new LocalGif();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // Input that is not an object produces null instead of an empty LocalGif.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past an object or array value under a key that parseField skipped. For scalar
            // values it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(LocalGif instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("gifSize".equals(fieldName)) {
            // getValueAsInt turns JSON null into 0 and a numeric string such as "512" into 512.
            instance.gifSize = jsonParser.getValueAsInt();
        } else if ("gifSourceUrl".equals(fieldName)) {
            // A JSON null, object or array leaves the string null.
            instance.gifSourceUrl = jsonParser.getValueAsString(null);
        } else if ("gifUrl".equals(fieldName)) {
            instance.gifUrl = jsonParser.getValueAsString(null);
        } else if ("mp4Size".equals(fieldName)) {
            instance.mp4Size = jsonParser.getValueAsInt();
        } else if ("mp4Url".equals(fieldName)) {
            instance.mp4Url = jsonParser.getValueAsString(null);
        } else if ("preViewUrl".equals(fieldName)) {
            instance.preViewUrl = jsonParser.getValueAsString(null);
        } else if ("tenorId".equals(fieldName)) {
            instance.tenorId = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(LocalGif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Sizes are primitives and are always written, so an input without "gifSize" comes back as
        // "gifSize":0 after a round trip.
        jsonGenerator.writeNumberField("gifSize", object.gifSize);
        // Null strings are left out, so they parse back as null.
        if (object.gifSourceUrl != null) {
            jsonGenerator.writeStringField("gifSourceUrl", object.gifSourceUrl);
        }
        if (object.gifUrl != null) {
            jsonGenerator.writeStringField("gifUrl", object.gifUrl);
        }
        jsonGenerator.writeNumberField("mp4Size", object.mp4Size);
        if (object.mp4Url != null) {
            jsonGenerator.writeStringField("mp4Url", object.mp4Url);
        }
        if (object.preViewUrl != null) {
            jsonGenerator.writeStringField("preViewUrl", object.preViewUrl);
        }
        if (object.tenorId != null) {
            jsonGenerator.writeStringField("tenorId", object.tenorId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
