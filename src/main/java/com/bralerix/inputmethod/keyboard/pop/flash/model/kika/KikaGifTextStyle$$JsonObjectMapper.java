/*
 * Converts JSON objects to and from KikaGifTextStyle instances on top of Jackson's streaming
 * parser and generator. parse checks that the input is an object, then walks each key, moves onto
 * its value and hands it to parseField. parseField fills one of four string fields and ignores any
 * other key. serialize writes the same four keys and leaves out any that are null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class KikaGifTextStyle$$JsonObjectMapper extends JsonMapper<KikaGifTextStyle> {
    @Override
    public KikaGifTextStyle parse(JsonParser jsonParser) throws IOException {
        KikaGifTextStyle instance = new KikaGifTextStyle();
        // A parser that has not read anything yet has no current token, so one step is taken to
        // reach the opening brace.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as an array, a string or a JSON null, gives null;
        // skipChildren moves past an array so the caller's parser stays in step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a key token; the nextToken below moves onto that key's value before
        // parseField reads it.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past an object or array value that parseField left unread, such as an unknown
            // key holding a nested object, so the next nextToken lands on the following key; for
            // scalar values it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifTextStyle object, String fieldName, JsonParser jsonParser) throws IOException {
        // getValueAsString(null) gives the text of any scalar and null for JSON null, objects or
        // arrays, so "stroke": 3 is stored as "3".
        if ("stroke".equals(fieldName)) {
            object.stroke = jsonParser.getValueAsString(null);
        } else if ("strokeColor".equals(fieldName)) {
            object.strokeColor = jsonParser.getValueAsString(null);
        } else if ("text".equals(fieldName)) {
            object.text = jsonParser.getValueAsString(null);
        } else if ("textColor".equals(fieldName)) {
            object.textColor = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(KikaGifTextStyle object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        String stroke = object.stroke;
        // A null field is left out rather than written as JSON null, and parsing leaves it null
        // when the key is absent.
        if (stroke != null) {
            jsonGenerator.writeStringField("stroke", stroke);
        }
        String strokeColor = object.strokeColor;
        if (strokeColor != null) {
            jsonGenerator.writeStringField("strokeColor", strokeColor);
        }
        String text = object.text;
        if (text != null) {
            jsonGenerator.writeStringField("text", text);
        }
        String textColor = object.textColor;
        if (textColor != null) {
            jsonGenerator.writeStringField("textColor", textColor);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
