package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The JSON keys are the field names exactly, because the fields set no explicit name.
 */
public final class KikaGifTextStyle$$JsonObjectMapper extends JsonMapper<KikaGifTextStyle> {
    @Override
    public KikaGifTextStyle parse(JsonParser jsonParser) throws IOException {
        KikaGifTextStyle instance = new KikaGifTextStyle();
        if (jsonParser.o() == null) {
            jsonParser.o0();
        }
        // Any other token, such as an array or a scalar, yields null instead of an instance.
        if (jsonParser.o() != JsonToken.START_OBJECT) {
            jsonParser.p0();
            return null;
        }
        while (jsonParser.o0() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.m();
            jsonParser.o0();
            parseField(instance, fieldName, jsonParser);
            jsonParser.p0();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifTextStyle object, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys not listed here fall through with no effect.
        if ("stroke".equals(fieldName)) {
            object.stroke = jsonParser.m0(null);
        } else if ("strokeColor".equals(fieldName)) {
            object.strokeColor = jsonParser.m0(null);
        } else if ("text".equals(fieldName)) {
            object.text = jsonParser.m0(null);
        } else if ("textColor".equals(fieldName)) {
            object.textColor = jsonParser.m0(null);
        }
    }

    @Override
    public void serialize(KikaGifTextStyle object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // When false, only the fields are written, so a caller can place them inside an object it
        // opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.l0();
        }
        // Null fields are left out instead of being written as JSON null, so they parse back as
        // null.
        String stroke = object.stroke;
        if (stroke != null) {
            jsonGenerator.n0("stroke", stroke);
        }
        String strokeColor = object.strokeColor;
        if (strokeColor != null) {
            jsonGenerator.n0("strokeColor", strokeColor);
        }
        String text = object.text;
        if (text != null) {
            jsonGenerator.n0("text", text);
        }
        String textColor = object.textColor;
        if (textColor != null) {
            jsonGenerator.n0("textColor", textColor);
        }
        if (writeStartAndEnd) {
            jsonGenerator.k();
        }
    }
}
