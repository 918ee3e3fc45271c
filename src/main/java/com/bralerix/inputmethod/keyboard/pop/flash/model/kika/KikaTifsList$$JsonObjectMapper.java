/*
 * Maps KikaTifsList to and from a JSON object whose only recognised key, "tifList", holds an array
 * of objects. Each array element is handed to the KikaTif mapper, which in turn hands its gif
 * entries to the KikaGif mapper. A parse therefore reaches three levels deep. Other keys are read
 * past and dropped, and serialize writes only tifList.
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

public final class KikaTifsList$$JsonObjectMapper extends JsonMapper<KikaTifsList> {
    /**
     * Looked up once when the class loads and reused for every element, both when parsing and when
     * writing.
     */
    private static final JsonMapper<KikaTif> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKATIF__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaTif.class);

    @Override
    public KikaTifsList parse(JsonParser jsonParser) throws IOException {
        KikaTifsList instance = new KikaTifsList();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // Non-object input yields null, and the instance built above is discarded.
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
    public void parseField(KikaTifsList object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("tifList".equals(fieldName)) {
            // Elements are added in array order; [] gives an empty list, not null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<KikaTif> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKATIF__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.tifList = arrayList;
                // Returning here keeps the null assignment below for values that are not arrays.
                return;
            }
            // A "tifList" holding JSON null or a scalar sets the field to null.
            object.tifList = null;
        }
    }

    @Override
    public void serialize(KikaTifsList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<KikaTif> list = object.tifList;
        // With a null list and writeStartAndEnd true, the output is just {}; null elements inside
        // a list are skipped.
        if (list != null) {
            jsonGenerator.writeFieldName("tifList");
            jsonGenerator.writeStartArray();
            for (KikaTif next : list) {
                if (next != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKATIF__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
