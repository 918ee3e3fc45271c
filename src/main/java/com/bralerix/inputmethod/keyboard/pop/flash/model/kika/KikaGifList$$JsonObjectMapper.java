/*
 * Maps KikaGifList to and from JSON, handling just its "gifList" array. Each element goes through
 * the KikaGif mapper, and all other fields are skipped.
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

public final class KikaGifList$$JsonObjectMapper extends JsonMapper<KikaGifList> {
    /**
     * Fetched once from LoganSquare and used for every GIF element in both directions.
     */
    private static final JsonMapper<KikaGif> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIF__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaGif.class);

    @Override
    public KikaGifList parse(JsonParser jsonParser) throws IOException {
        KikaGifList instance = new KikaGifList();
        // Advances to the first token when called on a fresh parser. A nested call already sits on
        // the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object returns null. skipChildren moves past an array or object
        // so the caller continues after it.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves onto the field's value before parseField reads it.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // An unknown field holding an object or array is skipped to its end here. After the
            // gifList array the parser is already on END_ARRAY, so nothing moves.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifList object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("gifList".equals(fieldName)) {
            // Any other value, null included, makes gifList null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<KikaGif> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A non-object element, such as a number, parses to null and is still added.
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIF__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.gifList = arrayList;
            } else {
                object.gifList = null;
            }
        }
    }

    @Override
    public void serialize(KikaGifList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With false, the caller writes the surrounding braces itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<KikaGif> list = object.gifList;
        // A null list leaves the field out, while an empty one writes "gifList":[].
        if (list != null) {
            jsonGenerator.writeFieldName("gifList");
            jsonGenerator.writeStartArray();
            for (KikaGif next : list) {
                // Null GIFs are dropped on output, so a round trip can shorten the list.
                if (next != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIF__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
