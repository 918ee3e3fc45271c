/*
 * Reads and writes one row of a page layout: its key, title, url, prefer and type values and a
 * list of Items. The list's elements go through Item's mapper, held in a static field. parse steps
 * through the object's fields and lets parseField fill each one; the items list is built element
 * by element and set to null when the value is not an array. serialize writes items first, then
 * the scalar fields, leaving out null strings.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LayoutItem$$JsonObjectMapper extends JsonMapper<LayoutItem> {
    /**
     * One Item mapper is fetched when the class loads and shared by parse and serialize.
     */
    private static final JsonMapper<Item> ITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(Item.class);

    @Override
    public LayoutItem parse(JsonParser jsonParser) throws IOException {
        LayoutItem instance = new LayoutItem();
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
    public void parseField(LayoutItem object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("items".equals(fieldName)) {
            // Any value other than an array, JSON null included, sets items to null instead of an
            // empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Item> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each call consumes exactly one element, ending on its closing brace, so the
                    // following nextToken reaches either the next element or the end of the array;
                    // an element that is not an object is added as null.
                    arrayList.add(ITEM__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.items = arrayList;
            } else {
                object.items = null;
            }
        } else if ("key".equals(fieldName)) {
            object.key = jsonParser.getValueAsString(null);
        } else if ("prefer".equals(fieldName)) {
            // prefer and type are ints; a numeric string such as "2" also converts, while text
            // that is not a number gives 0.
            object.prefer = jsonParser.getValueAsInt();
        } else if ("title".equals(fieldName)) {
            object.title = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            object.type = jsonParser.getValueAsInt();
        } else if ("url".equals(fieldName)) {
            object.url = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(LayoutItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<Item> itemsList = object.items;
        if (itemsList != null) {
            jsonGenerator.writeFieldName("items");
            jsonGenerator.writeStartArray();
            for (Item element : itemsList) {
                // Null elements are dropped, so a three-element list holding one null is written
                // as a two-element array.
                if (element != null) {
                    ITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.key != null) {
            jsonGenerator.writeStringField("key", object.key);
        }
        // prefer and type have no null state and are written every time, as 0 when never set.
        jsonGenerator.writeNumberField("prefer", object.prefer);
        if (object.title != null) {
            jsonGenerator.writeStringField("title", object.title);
        }
        jsonGenerator.writeNumberField("type", object.type);
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
