/*
 * Reads and writes Empty under LoganSquare's JsonMapper contract: parse accepts an object, steps
 * over each of its fields and returns a fresh Empty, while serialize writes {} only when asked to
 * frame the object.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps Empty: any object's fields are skipped; input that is not a JSON object gives null.
 */
public final class Empty$$JsonObjectMapper extends JsonMapper<Empty> {
    /**
     * An unstarted parser reads one token first; a value that is not an object is skipped whole
     * and yields null.
     */
    @Override
    public Empty parse(JsonParser jsonParser) throws IOException {
        Empty instance = new Empty();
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
            // parseField reads nothing, so skipChildren steps over a nested object or array and
            // the loop lands on the next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Empty instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(Empty object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeEndObject();
        }
    }
}
