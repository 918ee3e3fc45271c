/*
 * Reads and writes Sticker2.StickerGroup. parseField sets the scalar fields, maps package_name to
 * packageName, and builds the stickers list by calling the Sticker2 mapper once per array element.
 * serialize writes the three booleans and type every time, and the strings and the list only when
 * non-null, so a group round-trips except that null list entries are dropped.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Sticker2$StickerGroup$$JsonObjectMapper extends JsonMapper<Sticker2.StickerGroup> {
    /**
     * Resolved once and reused for every element; the Sticker2 mapper in turn uses the Image
     * mapper for nested images.
     */
    private static final JsonMapper<Sticker2> STICKER2__JSONOBJECTMAPPER = LoganSquare.mapperFor(Sticker2.class);

    @Override
    public Sticker2.StickerGroup parse(JsonParser jsonParser) throws IOException {
        Sticker2.StickerGroup instance = new Sticker2.StickerGroup();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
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
    public void parseField(Sticker2.StickerGroup object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("description".equals(fieldName)) {
            object.description = jsonParser.getValueAsString(null);
        } else if ("icon".equals(fieldName)) {
            object.icon = jsonParser.getValueAsString(null);
        } else if ("key".equals(fieldName)) {
            object.key = jsonParser.getValueAsString(null);
        } else if ("locked".equals(fieldName)) {
            // Missing flags stay false, and getValueAsBoolean also gives false for values it
            // cannot read as a boolean; this holds for locked, mojitok and paid alike.
            object.locked = jsonParser.getValueAsBoolean();
        } else if ("mojitok".equals(fieldName)) {
            object.mojitok = jsonParser.getValueAsBoolean();
        } else if ("name".equals(fieldName)) {
            object.name = jsonParser.getValueAsString(null);
        } else if ("package_name".equals(fieldName)) {
            object.packageName = jsonParser.getValueAsString(null);
        } else if ("paid".equals(fieldName)) {
            object.paid = jsonParser.getValueAsBoolean();
        } else if ("stickers".equals(fieldName)) {
            // In the loop, nextToken moves onto each element's first token and Sticker2's parse,
            // seeing a current token, reads from there to its END_OBJECT; a JSON null element adds
            // a null entry, which serialize later skips.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Sticker2> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(STICKER2__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.stickers = arrayList;
            } else {
                // A non-array value sets stickers to null rather than to an empty list.
                object.stickers = null;
            }
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(Sticker2.StickerGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.description != null) {
            jsonGenerator.writeStringField("description", object.description);
        }
        if (object.icon != null) {
            jsonGenerator.writeStringField("icon", object.icon);
        }
        if (object.key != null) {
            jsonGenerator.writeStringField("key", object.key);
        }
        // Booleans are primitives, so all three are written even when false.
        jsonGenerator.writeBooleanField("locked", object.locked);
        jsonGenerator.writeBooleanField("mojitok", object.mojitok);
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.packageName != null) {
            jsonGenerator.writeStringField("package_name", object.packageName);
        }
        jsonGenerator.writeBooleanField("paid", object.paid);
        List<Sticker2> stickersList = object.stickers;
        if (stickersList != null) {
            jsonGenerator.writeFieldName("stickers");
            jsonGenerator.writeStartArray();
            for (Sticker2 element : stickersList) {
                // Null entries in the list are left out of the output.
                if (element != null) {
                    STICKER2__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        jsonGenerator.writeNumberField("type", object.type);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
