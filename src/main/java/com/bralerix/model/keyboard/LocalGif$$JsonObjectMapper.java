package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * The JSON keys are the same as the field names. Any other key is ignored.
 */
public final class LocalGif$$JsonObjectMapper extends JsonMapper<LocalGif> {
    @Override
    public LocalGif parse(JsonParser jsonParser) throws IOException {
        LocalGif instance = new LocalGif();
        if (jsonParser.o() == null) {
            jsonParser.o0();
        }
        // Input that is not a JSON object gives null, not an empty LocalGif.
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
    public void parseField(LocalGif instance, String fieldName, JsonParser jsonParser) throws IOException {
        // A missing key leaves the field at its Java default: 0 for the two sizes and null for the
        // strings.
        if ("gifSize".equals(fieldName)) {
            instance.gifSize = jsonParser.G();
        } else if ("gifSourceUrl".equals(fieldName)) {
            instance.gifSourceUrl = jsonParser.m0(null);
        } else if ("gifUrl".equals(fieldName)) {
            instance.gifUrl = jsonParser.m0(null);
        } else if ("mp4Size".equals(fieldName)) {
            instance.mp4Size = jsonParser.G();
        } else if ("mp4Url".equals(fieldName)) {
            instance.mp4Url = jsonParser.m0(null);
        } else if ("preViewUrl".equals(fieldName)) {
            instance.preViewUrl = jsonParser.m0(null);
        } else if ("tenorId".equals(fieldName)) {
            instance.tenorId = jsonParser.m0(null);
        }
    }

    @Override
    public void serialize(LocalGif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.l0();
        }
        // The sizes are always written, even when they are 0, while null strings are left out.
        jsonGenerator.w("gifSize", object.gifSize);
        if (object.gifSourceUrl != null) {
            jsonGenerator.n0("gifSourceUrl", object.gifSourceUrl);
        }
        if (object.gifUrl != null) {
            jsonGenerator.n0("gifUrl", object.gifUrl);
        }
        jsonGenerator.w("mp4Size", object.mp4Size);
        if (object.mp4Url != null) {
            jsonGenerator.n0("mp4Url", object.mp4Url);
        }
        if (object.preViewUrl != null) {
            jsonGenerator.n0("preViewUrl", object.preViewUrl);
        }
        if (object.tenorId != null) {
            jsonGenerator.n0("tenorId", object.tenorId);
        }
        if (writeStartAndEnd) {
            jsonGenerator.k();
        }
    }
}
