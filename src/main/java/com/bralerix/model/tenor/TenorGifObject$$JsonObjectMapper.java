/*
 * Maps TenorGifObject to and from JSON. Four keys hold plain strings, while "media" holds an array
 * of objects; each object is read as a map from a key to a TenorMediaObject, parsed by a shared
 * media mapper. parse walks the top-level keys into parseField, and serialize writes the fields in
 * the same key order that parseField checks them, dropping null ones.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TenorGifObject$$JsonObjectMapper extends JsonMapper<TenorGifObject> {
  /**
   * Looked up once when this class is loaded and reused by every parse and serialize call for
   * media entries.
   */
  private static final JsonMapper<TenorMediaObject> COM_QISI_MODEL_TENOR_TENORMEDIAOBJECT__JSONOBJECTMAPPER = LoganSquare.mapperFor(TenorMediaObject.class);

  @Override
  public TenorGifObject parse(JsonParser jsonParser) throws IOException {
    TenorGifObject instance = new TenorGifObject();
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
  public void parseField(TenorGifObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.tenorId = jsonParser.getValueAsString(null);
    } else if ("itemurl".equals(fieldName)) {
      instance.tenorItemUtl = jsonParser.getValueAsString(null);
    } else if ("media".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<HashMap<String, TenorMediaObject>> collection1 = new ArrayList<HashMap<String, TenorMediaObject>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          HashMap<String, TenorMediaObject> item1;
          // An array element that is not an object is stored as a null map, which keeps the list's
          // positions aligned with the array.
          if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
            item1 = new HashMap<String, TenorMediaObject>();
            while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
              // Inside the object the current token is the field name, so getText returns the map
              // key.
              String mapKey1 = jsonParser.getText();
              jsonParser.nextToken();
              // JSON null becomes a null map value rather than an empty media object; for example
              // {"a":{"url":"u"},"b":null} yields "a" mapped to a media object with url "u" and
              // "b" mapped to null.
              if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
                item1.put(mapKey1, null);
              } else {
                // The media mapper finishes on the object's closing token, so the next nextToken
                // reads the following key; a non-object value such as a string comes back as null.
                item1.put(mapKey1, COM_QISI_MODEL_TENOR_TENORMEDIAOBJECT__JSONOBJECTMAPPER.parse(jsonParser));
              }
            }
          } else {
            item1 = null;
          }
          collection1.add(item1);
        }
        instance.tenorMedia = collection1;
      } else {
        // A JSON null or a non-array value gives a null list, not an empty one.
        instance.tenorMedia = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.tenorTitle = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.tenorUrl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorGifObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.tenorId != null) {
      jsonGenerator.writeStringField("id", object.tenorId);
    }
    if (object.tenorItemUtl != null) {
      jsonGenerator.writeStringField("itemurl", object.tenorItemUtl);
    }
    List<HashMap<String, TenorMediaObject>> lslist1 = object.tenorMedia;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("media");
      jsonGenerator.writeStartArray();
      for (HashMap<String, TenorMediaObject> lslistitem1 : lslist1) {
        // Null maps are dropped from the written array, so positions shift: [null, {...}] is
        // written as a single element.
        if (lslistitem1 != null) {
          jsonGenerator.writeStartObject();
          // HashMap iteration order decides the key order in the output, which need not match the
          // order in which keys were read.
          for (Map.Entry<String, TenorMediaObject> entry1 : lslistitem1.entrySet()) {
            jsonGenerator.writeFieldName(entry1.getKey().toString());
            if (entry1.getValue() != null) {
              COM_QISI_MODEL_TENOR_TENORMEDIAOBJECT__JSONOBJECTMAPPER.serialize(entry1.getValue(), jsonGenerator, true);
            } else {
              // Null values, unlike null maps, are kept as explicit JSON nulls.
              jsonGenerator.writeNull();
            }
          }
          jsonGenerator.writeEndObject();
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.tenorTitle != null) {
      jsonGenerator.writeStringField("title", object.tenorTitle);
    }
    if (object.tenorUrl != null) {
      jsonGenerator.writeStringField("url", object.tenorUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
