/*
 * Converts a LayoutList to and from JSON with Jackson's streaming parser and generator. parse
 * walks the object's fields and hands each to parseField, which reads json_source and passes every
 * element of the layoutList array to the LayoutItem mapper. serialize writes only the fields that
 * are not null.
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

public final class LayoutList$$JsonObjectMapper extends JsonMapper<LayoutList> {
    /**
     * Looked up once when the class loads and shared by parse and serialize for every element.
     */
    private static final JsonMapper<LayoutItem> LAYOUTITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(LayoutItem.class);

    @Override
    public LayoutList parse(JsonParser jsonParser) throws IOException {
        LayoutList instance = new LayoutList();
        // A fresh parser has no current token yet, so it is advanced once; a parser already on a
        // token, as when this mapper runs nested, is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, such as a JSON null or an array, is skipped and yields
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After parseField the parser may still sit on the start of an unread object or array
            // (an unknown field); skipChildren moves past it so the loop resumes at the next field
            // name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(LayoutList object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("json_source".equals(fieldName)) {
            object.jsonSource = jsonParser.getValueAsString(null);
        } else if ("layoutList".equals(fieldName)) {
            // Any value that is not an array, JSON null included, sets layoutList to null rather
            // than to an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<LayoutItem> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Whatever the item mapper returns, null included, is added without a check.
                    arrayList.add(LAYOUTITEM__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.layoutList = arrayList;
            } else {
                object.layoutList = null;
            }
        }
    }

    @Override
    public void serialize(LayoutList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false the fields are written into an object the caller has already
        // opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.jsonSource != null) {
            jsonGenerator.writeStringField("json_source", object.jsonSource);
        }
        List<LayoutItem> layoutListList = object.layoutList;
        if (layoutListList != null) {
            jsonGenerator.writeFieldName("layoutList");
            jsonGenerator.writeStartArray();
            for (LayoutItem element : layoutListList) {
                // Null elements are dropped on write, so a list of [item, null] reads back with
                // one element.
                if (element != null) {
                    LAYOUTITEM__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
