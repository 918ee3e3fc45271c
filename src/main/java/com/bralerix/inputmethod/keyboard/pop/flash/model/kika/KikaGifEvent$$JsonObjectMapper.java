/*
 * Maps KikaGifEvent to and from JSON with Jackson's streaming parser and generator, handling the
 * "actions" array and the "search_word" string. Unknown fields are skipped, and each action is
 * handed to the KikaGifAction mapper in both directions.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KikaGifEvent$$JsonObjectMapper extends JsonMapper<KikaGifEvent> {
    /**
     * Looked up once through LoganSquare when the class loads. Every action element is parsed and
     * written through it.
     */
    private static final JsonMapper<KikaGifAction> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFACTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaGifAction.class);

    @Override
    public KikaGifEvent parse(JsonParser jsonParser) throws IOException {
        KikaGifEvent instance = new KikaGifEvent();
        // A top-level call can arrive before the first token is read. A nested call, from a list,
        // already sits on the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything but an object, such as JSON null or a number, gives null instead of an
        // instance. skipChildren steps past an array or object so the caller's parser stays in
        // step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name onto its value, so parseField starts on the value's first
            // token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After a parsed array the parser already sits on END_ARRAY, so this does nothing. For
            // an unknown field holding an object or array, it jumps to that value's end.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifEvent object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("actions".equals(fieldName)) {
            // A non-array value, for example null, leaves actions null rather than empty.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<KikaGifAction> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // An element that is not an object parses to null and stays in the list. For
                    // example, [{...}, 5] gives two entries, the second null.
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFACTION__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.actions = arrayList;
            } else {
                object.actions = null;
            }
        } else if ("search_word".equals(fieldName)) {
            // A JSON null or a nested value gives null here. Other scalars come back as their
            // text.
            object.search_word = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(KikaGifEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With false, the fields are written into an object the caller has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<KikaGifAction> list = object.actions;
        // A null list omits the field entirely, while an empty list writes "actions":[].
        if (list != null) {
            jsonGenerator.writeFieldName("actions");
            jsonGenerator.writeStartArray();
            for (KikaGifAction next : list) {
                // Null entries are dropped, so a list parsed as [action, null] is written back
                // with one element.
                if (next != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFACTION__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        String search_word = object.search_word;
        if (search_word != null) {
            jsonGenerator.writeStringField("search_word", search_word);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
