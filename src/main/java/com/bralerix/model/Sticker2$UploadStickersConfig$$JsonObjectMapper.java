/*
 * Reads and writes Sticker2.UploadStickersConfig, which has no mapped fields. parse returns a new
 * instance for any JSON object, ignoring its contents, and null for anything else; serialize emits
 * an empty object or, without framing, nothing.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Sticker2$UploadStickersConfig$$JsonObjectMapper extends JsonMapper<Sticker2.UploadStickersConfig> {

    @Override
    public Sticker2.UploadStickersConfig parse(JsonParser jsonParser) throws IOException {
        Sticker2.UploadStickersConfig instance = new Sticker2.UploadStickersConfig();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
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
    public void parseField(Sticker2.UploadStickersConfig object, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(Sticker2.UploadStickersConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
