/*
 * Maps KikaGif to and from JSON with Jackson's streaming parser and generator. parse walks one
 * object and passes each field name and value to parseField, which fills the matching public field
 * and hands gifStyle to the KikaGifTextStyle mapper. serialize leaves out null strings and a null
 * style but always writes height and width.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class KikaGif$$JsonObjectMapper extends JsonMapper<KikaGif> {
    /**
     * The nested mapper is looked up once, when this class loads, and shared by every call.
     */
    private static final JsonMapper<KikaGifTextStyle> COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFTEXTSTYLE__JSONOBJECTMAPPER = LoganSquare.mapperFor(KikaGifTextStyle.class);

    @Override
    public KikaGif parse(JsonParser jsonParser) throws IOException {
        KikaGif instance = new KikaGif();
        // A top-level call starts before the first token, while a nested call arrives already on
        // its value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, JSON null included, is skipped whole and yields null, so
        // a null gifStyle stays null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If an unknown field held an object or array, this skips all of it so the next token
            // is a field name; on scalars, and after the nested style parse, it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGif object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("gifId".equals(fieldName)) {
            object.gifId = jsonParser.getValueAsString(null);
        } else if ("gifStyle".equals(fieldName)) {
            object.gifStyle = COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFTEXTSTYLE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("gifUrl".equals(fieldName)) {
            object.gifUrl = jsonParser.getValueAsString(null);
        } else if ("height".equals(fieldName)) {
            // A missing or non-numeric value gives 0, so a GIF with no size reads as 0 by 0.
            object.height = jsonParser.getValueAsInt();
        } else if ("width".equals(fieldName)) {
            object.width = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(KikaGif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // When false, the caller has already opened the object, and only the fields are written
        // into it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.gifId != null) {
            jsonGenerator.writeStringField("gifId", object.gifId);
        }
        if (object.gifStyle != null) {
            jsonGenerator.writeFieldName("gifStyle");
            COM_QISI_INPUTMETHOD_KEYBOARD_POP_FLASH_MODEL_KIKA_KIKAGIFTEXTSTYLE__JSONOBJECTMAPPER.serialize(object.gifStyle, jsonGenerator, true);
        }
        if (object.gifUrl != null) {
            jsonGenerator.writeStringField("gifUrl", object.gifUrl);
        }
        // The numbers are always written, so a parsed GIF that had no height goes back out with a
        // height of 0.
        jsonGenerator.writeNumberField("height", object.height);
        jsonGenerator.writeNumberField("width", object.width);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
