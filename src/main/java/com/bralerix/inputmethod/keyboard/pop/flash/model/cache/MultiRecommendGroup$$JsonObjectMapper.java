/*
 * Converts MultiRecommendGroup to and from JSON with Jackson's streaming API, as a LoganSquare
 * mapper. parse walks the fields of one object and passes each to parseField. parseField fills tag
 * as a string and builds popupList by handing each array element to the sticker mapper, which is
 * looked up once in the static field. serialize writes the same two keys and omits any that are
 * null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MultiRecommendGroup$$JsonObjectMapper extends JsonMapper<MultiRecommendGroup> {
    private static final JsonMapper<MultiRecommendPopupSticker> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER = LoganSquare.mapperFor(MultiRecommendPopupSticker.class);

    public MultiRecommendGroup parse(JsonParser jsonParser) throws IOException {
        MultiRecommendGroup instance = new MultiRecommendGroup();
        // When parsing starts at the beginning of a stream, no token is current yet, so the parser
        // first advances to the first token.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as null or an array, is skipped as a whole and
        // yields null rather than an empty group.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // For an unrecognised key holding an object or array, this skips the whole value, so
            // the loop resumes at the next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(MultiRecommendGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("popupList".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<MultiRecommendPopupSticker> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // The sticker mapper returns null for an element that is not an object, so the
                    // list can contain null entries.
                    list.add(COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.popupList = list;
                return;
            }
            // Any value other than an array, including JSON null, leaves popupList null.
            instance.popupList = null;
        } else if ("tag".equals(fieldName)) {
            instance.tag = jsonParser.getValueAsString(null);
        }
    }

    public void serialize(MultiRecommendGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<MultiRecommendPopupSticker> lklist_popuplist = object.popupList;
        // A null list omits the key entirely, and parsing that output gives null again.
        if (lklist_popuplist != null) {
            jsonGenerator.writeFieldName("popupList");
            jsonGenerator.writeStartArray();
            for (MultiRecommendPopupSticker lkpopuplistElement : lklist_popuplist) {
                // Null elements are dropped, so a list holding nulls comes back shorter after a
                // round trip.
                if (lkpopuplistElement != null) {
                    COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_CACHE_MULTIRECOMMENDPOPUPSTICKER__JSONOBJECTMAPPER.serialize(lkpopuplistElement, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        String str = object.tag;
        if (str != null) {
            jsonGenerator.writeStringField("tag", str);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
