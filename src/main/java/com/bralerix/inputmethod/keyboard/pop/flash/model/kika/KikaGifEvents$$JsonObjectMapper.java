/*
 * Maps KikaGifEvents to and from JSON, covering only its "events" array. Each element goes through
 * the KikaGifEvent mapper, and every other field is skipped.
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

public final class KikaGifEvents$$JsonObjectMapper extends JsonMapper<KikaGifEvents> {
    /**
     * Resolved once through LoganSquare and shared by parse and serialize for each event element.
     */
    private static final JsonMapper<KikaGifEvent> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaGifEvent.class);

    @Override
    public KikaGifEvents parse(JsonParser jsonParser) throws IOException {
        KikaGifEvents instance = new KikaGifEvents();
        // The parser may not have been advanced yet when this is the top-level call.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, such as null or an array, returns null. skipChildren consumes an
        // array or object so the outer parser stays in step.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Steps from the field name to its value before dispatch.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // This discards the rest of any value parseField left unread, such as an object under
            // an unknown name. After the events array it is a no-op, because the parser is already
            // on END_ARRAY.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifEvents object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("events".equals(fieldName)) {
            // Any non-array "events" value sets the list to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<KikaGifEvent> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Elements that are not objects come back from the event mapper as null and
                    // are kept as null entries.
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFEVENT__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.events = arrayList;
            } else {
                object.events = null;
            }
        }
    }

    @Override
    public void serialize(KikaGifEvents object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With false, the events field is written into an object the caller opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<KikaGifEvent> list = object.events;
        // A null list writes nothing for the field, while an empty one writes "events":[].
        if (list != null) {
            jsonGenerator.writeFieldName("events");
            jsonGenerator.writeStartArray();
            for (KikaGifEvent next : list) {
                // Null entries are skipped, so one parsed from a non-object element does not
                // survive a write.
                if (next != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFEVENT__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
