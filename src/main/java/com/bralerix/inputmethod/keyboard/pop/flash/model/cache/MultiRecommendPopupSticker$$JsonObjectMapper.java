/*
 * Reads and writes MultiRecommendPopupSticker as JSON for LoganSquare. parse loops over the fields
 * of one object, and parseField sets one of six members by exact key name and ignores any other
 * key. serialize writes the six members back through the getters.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MultiRecommendPopupSticker$$JsonObjectMapper extends JsonMapper<MultiRecommendPopupSticker> {
    public MultiRecommendPopupSticker parse(JsonParser jsonParser) throws IOException {
        MultiRecommendPopupSticker instance = new MultiRecommendPopupSticker();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as a JSON null, returns null. The group mapper stores
        // that null in its list.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Steps past nested values under unknown keys, so the next loop iteration lands on a
            // field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(MultiRecommendPopupSticker instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("gifUrl".equals(fieldName)) {
            instance.gifUrl = jsonParser.getValueAsString(null);
        } else if ("height".equals(fieldName)) {
            // getValueAsInt returns 0 for a JSON null or for text that is not a number: "42" gives
            // 42, while "abc" gives 0.
            instance.height = jsonParser.getValueAsInt();
        } else if ("resId".equals(fieldName)) {
            instance.resId = jsonParser.getValueAsString(null);
        } else if ("sourceText".equals(fieldName)) {
            instance.sourceText = jsonParser.getValueAsString(null);
        } else if ("tag".equals(fieldName)) {
            instance.tag = jsonParser.getValueAsString(null);
        } else if ("width".equals(fieldName)) {
            instance.width = jsonParser.getValueAsInt();
        }
    }

    public void serialize(MultiRecommendPopupSticker object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getGifUrl() != null) {
            jsonGenerator.writeStringField("gifUrl", object.getGifUrl());
        }
        // Width and height are always written, even at their default of 0, while null string
        // fields are left out.
        jsonGenerator.writeNumberField("height", object.getHeight());
        if (object.getResId() != null) {
            jsonGenerator.writeStringField("resId", object.getResId());
        }
        if (object.getSourceText() != null) {
            jsonGenerator.writeStringField("sourceText", object.getSourceText());
        }
        if (object.getTag() != null) {
            jsonGenerator.writeStringField("tag", object.getTag());
        }
        jsonGenerator.writeNumberField("width", object.getWidth());
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
