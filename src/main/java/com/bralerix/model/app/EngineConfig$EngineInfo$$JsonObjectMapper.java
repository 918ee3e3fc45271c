/*
 * Maps one engine entry, made of engineType and engineVersion, to and from a JSON object.
 * EngineConfig's mapper calls parse once per array element and serialize once per non-null entry.
 * Both fields are ints, so a missing one reads as 0 and both are written every time.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps EngineConfig.EngineInfo: engineType and engineVersion.
 */
public final class EngineConfig$EngineInfo$$JsonObjectMapper extends JsonMapper<EngineConfig.EngineInfo> {
    @Override
    public EngineConfig.EngineInfo parse(JsonParser jsonParser) throws IOException {
        EngineConfig.EngineInfo instance = new EngineConfig.EngineInfo();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // Returning null here is what turns a non-object array element into a null entry in
            // EngineConfig's list.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the inside of an object or array value under a name that was not matched; for
            // the two numeric fields it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(EngineConfig.EngineInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("engineType".equals(fieldName)) {
            instance.engineType = jsonParser.getValueAsInt();
        } else if ("engineVersion".equals(fieldName)) {
            instance.engineVersion = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(EngineConfig.EngineInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // The flag is true when called from the engineInfos loop, so each entry gets its own
        // braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        jsonGenerator.writeNumberField("engineType", object.engineType);
        jsonGenerator.writeNumberField("engineVersion", object.engineVersion);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
