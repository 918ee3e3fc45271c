/*
 * Maps KikaTifsV3List to and from JSON. It uses the same "tifList" key as KikaTifsList, but each
 * element is parsed and written directly as a KikaGif, with no KikaTif level in between. The same
 * input could therefore be read by either mapper, and the choice of mapper decides the element
 * type. Any key other than tifList is skipped on read.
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

public final class KikaTifsV3List$$JsonObjectMapper extends JsonMapper<KikaTifsV3List> {
    /**
     * Fetched from LoganSquare once, when the class loads; every element in both directions goes
     * through this one mapper.
     */
    private static final JsonMapper<KikaGif> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIF__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaGif.class);

    @Override
    public KikaTifsV3List parse(JsonParser jsonParser) throws IOException {
        KikaTifsV3List instance = new KikaTifsV3List();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // Returns null for input that is not an object, after the parser moves past it.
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
    public void parseField(KikaTifsV3List object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("tifList".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<KikaGif> arrayList = new ArrayList<>();
                // Each element is read where the parser stands, and elements keep their array
                // order.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIF__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.tifList = arrayList;
                // Returns so that the null assignment below applies only when "tifList" is not an
                // array.
                return;
            }
            // JSON null or a scalar under "tifList" clears the field to null.
            object.tifList = null;
        }
    }

    @Override
    public void serialize(KikaTifsV3List object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<KikaGif> list = object.tifList;
        // A null list leaves the key out entirely; null elements are skipped, so the written array
        // can be shorter than the list.
        if (list != null) {
            jsonGenerator.writeFieldName("tifList");
            jsonGenerator.writeStartArray();
            for (KikaGif next : list) {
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
