/*
 * Maps KikaGifAction to and from JSON with Jackson streaming. parse reads one object and passes
 * each field's value to parseField, which fills the matching snake_case field. serialize writes
 * the strings only when they are not null and always writes gif_type.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class KikaGifAction$$JsonObjectMapper extends JsonMapper<KikaGifAction> {
    @Override
    public KikaGifAction parse(JsonParser jsonParser) throws IOException {
        KikaGifAction instance = new KikaGifAction();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, such as JSON null inside an array of actions, gives null instead of
        // an action.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name to its value, so that parseField reads the value.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the whole value of an unknown object or array field, so the loop's next token
            // is always a field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(KikaGifAction object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("action_type".equals(fieldName)) {
            object.action_type = jsonParser.getValueAsString(null);
        } else if ("gif_id".equals(fieldName)) {
            object.gif_id = jsonParser.getValueAsString(null);
        } else if ("gif_type".equals(fieldName)) {
            // A missing or non-numeric gif_type gives 0.
            object.gif_type = jsonParser.getValueAsInt();
        } else if ("tab_tag".equals(fieldName)) {
            object.tab_tag = jsonParser.getValueAsString(null);
        } else if ("user_text".equals(fieldName)) {
            object.user_text = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(KikaGifAction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.action_type != null) {
            jsonGenerator.writeStringField("action_type", object.action_type);
        }
        if (object.gif_id != null) {
            jsonGenerator.writeStringField("gif_id", object.gif_id);
        }
        // gif_type is always written, so it reads 0 when it was never set.
        jsonGenerator.writeNumberField("gif_type", object.gif_type);
        if (object.tab_tag != null) {
            jsonGenerator.writeStringField("tab_tag", object.tab_tag);
        }
        if (object.user_text != null) {
            jsonGenerator.writeStringField("user_text", object.user_text);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
