/*
 * Converts Sticker2 to and from JSON with Jackson streaming. parse makes an instance and, for each
 * field name, hands the value to parseField, which fills the matching public field and sends the
 * four image objects to the shared Image mapper. serialize writes the same names, leaving out null
 * strings, images and tags but always writing type. Unknown fields match no branch and are
 * skipped, so extra keys in a reply are ignored.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class Sticker2$$JsonObjectMapper extends JsonMapper<Sticker2> {
    /**
     * Looked up once from LoganSquare and reused for image, preview, im_webp and mp4.
     */
    private static final JsonMapper<Sticker2.Image> STICKER2_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Sticker2.Image.class);

    @Override
    public Sticker2 parse(JsonParser jsonParser) throws IOException {
        Sticker2 instance = new Sticker2();
        // A fresh parser has no current token yet, so one is read; a parser already on a nested
        // value, as when the group mapper calls this per array element, keeps its place.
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
            // After parseField the current token may still open an unread object or array;
            // skipChildren moves to its end so the next nextToken reaches the next field name, and
            // for a scalar or a fully read value it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Sticker2 object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("im_webp".equals(fieldName)) {
            object.im_webp = STICKER2_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("image".equals(fieldName)) {
            object.image = STICKER2_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("key".equals(fieldName)) {
            object.key = jsonParser.getValueAsString(null);
        } else if ("mp4".equals(fieldName)) {
            object.mp4 = STICKER2_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("name".equals(fieldName)) {
            object.name = jsonParser.getValueAsString(null);
        } else if ("preview".equals(fieldName)) {
            object.preview = STICKER2_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
        } else if ("tags".equals(fieldName)) {
            // A non-array tags value, such as null or a string, sets tags to null instead of
            // failing; JSON null entries inside the array become null strings.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(jsonParser.getValueAsString(null));
                }
                object.tags = collection;
            } else {
                object.tags = null;
            }
        } else if ("type".equals(fieldName)) {
            // getValueAsInt converts numbers and numeric strings and gives 0 for anything else.
            object.type = jsonParser.getValueAsInt();
        }
    }

    @Override
    public void serialize(Sticker2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.im_webp != null) {
            jsonGenerator.writeFieldName("im_webp");
            STICKER2_IMAGE__JSONOBJECTMAPPER.serialize(object.im_webp, jsonGenerator, true);
        }
        if (object.image != null) {
            jsonGenerator.writeFieldName("image");
            STICKER2_IMAGE__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
        }
        if (object.key != null) {
            jsonGenerator.writeStringField("key", object.key);
        }
        if (object.mp4 != null) {
            jsonGenerator.writeFieldName("mp4");
            STICKER2_IMAGE__JSONOBJECTMAPPER.serialize(object.mp4, jsonGenerator, true);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.preview != null) {
            jsonGenerator.writeFieldName("preview");
            STICKER2_IMAGE__JSONOBJECTMAPPER.serialize(object.preview, jsonGenerator, true);
        }
        if (object.tags != null) {
            jsonGenerator.writeFieldName("tags");
            jsonGenerator.writeStartArray();
            for (String element : object.tags) {
                // Null tags are left out, so a list holding nulls comes back shorter after a round
                // trip.
                if (element != null) {
                    jsonGenerator.writeString(element);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // type is a primitive, so it is written even when 0.
        jsonGenerator.writeNumberField("type", object.type);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
