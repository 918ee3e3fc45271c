/*
 * Converts an Item to and from a JSON object with eight string fields, each matched by exact name
 * in parseField and written only when non-null. Item's type and lock fields are not part of the
 * mapping, so a parsed Item has type 0 and lock null, and serialize never outputs them.
 * LayoutItem's mapper calls parse for every entry of its items array.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Item$$JsonObjectMapper extends JsonMapper<Item> {

    @Override
    public Item parse(JsonParser jsonParser) throws IOException {
        Item instance = new Item();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A non-object value gives null; inside LayoutItem's items array this becomes a null
            // element.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Keeps the loop on field names when an unmatched field holds an object or array.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Item object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("description".equals(fieldName)) {
            // getValueAsString(null) returns a string's text and the text form of a number or
            // boolean, and null for JSON null, objects or arrays, so "description": 12 stores
            // "12".
            object.description = jsonParser.getValueAsString(null);
        } else if ("downloadUrl".equals(fieldName)) {
            object.downloadUrl = jsonParser.getValueAsString(null);
        } else if ("image".equals(fieldName)) {
            object.image = jsonParser.getValueAsString(null);
        } else if ("imageCompress".equals(fieldName)) {
            object.imageCompress = jsonParser.getValueAsString(null);
        } else if ("key".equals(fieldName)) {
            object.key = jsonParser.getValueAsString(null);
        } else if ("name".equals(fieldName)) {
            object.name = jsonParser.getValueAsString(null);
        } else if ("pkgName".equals(fieldName)) {
            object.pkgName = jsonParser.getValueAsString(null);
        } else if ("url".equals(fieldName)) {
            object.url = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Item object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out instead of being written as JSON null; an explicit null and an
        // absent key both read back as null.
        if (object.description != null) {
            jsonGenerator.writeStringField("description", object.description);
        }
        if (object.downloadUrl != null) {
            jsonGenerator.writeStringField("downloadUrl", object.downloadUrl);
        }
        if (object.image != null) {
            jsonGenerator.writeStringField("image", object.image);
        }
        if (object.imageCompress != null) {
            jsonGenerator.writeStringField("imageCompress", object.imageCompress);
        }
        if (object.key != null) {
            jsonGenerator.writeStringField("key", object.key);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.pkgName != null) {
            jsonGenerator.writeStringField("pkgName", object.pkgName);
        }
        if (object.url != null) {
            jsonGenerator.writeStringField("url", object.url);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
