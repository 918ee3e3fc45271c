/*
 * Maps Gif.GifList to and from a JSON object whose one recognised key, resourceList, holds an
 * array of Gif objects. parse and parseField run the same field loop as the other mappers and hand
 * each array element to the Gif mapper. serialize writes the array back through that same mapper.
 */
package com.bralerix.model.keyboard.gif;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Gif$GifList$$JsonObjectMapper extends JsonMapper<Gif.GifList> {
  /**
   * Resolved once at class load and used for every element in both directions.
   */
  private static final JsonMapper<Gif> COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER = LoganSquare.mapperFor(Gif.class);

  @Override
  public Gif.GifList parse(JsonParser jsonParser) throws IOException {
    Gif.GifList instance = new Gif.GifList();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped, and the method returns null.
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
  public void parseField(Gif.GifList instance, String fieldName, JsonParser jsonParser) throws IOException {
    // When resourceList is absent, the instance keeps the empty list its field starts with. When
    // the key is present but not an array, such as JSON null, the list becomes null.
    if ("resourceList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Gif> collection1 = new ArrayList<Gif>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object comes back as null from the Gif mapper and is still
          // added, so [null, {...}] gives a two-entry list whose first entry is null.
          Gif item1 = COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.resources = collection1;
      } else {
        instance.resources = null;
      }
    }
  }

  @Override
  public void serialize(Gif.GifList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Gif> lList1 = object.resources;
    if (lList1 != null) {
      jsonGenerator.writeFieldName("resourceList");
      jsonGenerator.writeStartArray();
      for (Gif element1 : lList1) {
        // Null entries are left out, so the written array can be shorter than the list.
        if (element1 != null) {
          COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
