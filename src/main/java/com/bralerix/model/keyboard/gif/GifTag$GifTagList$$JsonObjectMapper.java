/*
 * Maps GifTag.GifTagList to and from a JSON object whose one recognised key, tagList, holds an
 * array of tags. Each array element is parsed and written by the GifTag mapper obtained from
 * LoganSquare. parse and parseField follow the same field loop as the other mappers in this
 * package.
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

public final class GifTag$GifTagList$$JsonObjectMapper extends JsonMapper<GifTag.GifTagList> {
  /**
   * Resolved once at class load and shared by parse and serialize.
   */
  private static final JsonMapper<GifTag> COM_QISI_MODEL_KEYBOARD_GIF_GIFTAG__JSONOBJECTMAPPER = LoganSquare.mapperFor(GifTag.class);

  @Override
  public GifTag.GifTagList parse(JsonParser jsonParser) throws IOException {
    GifTag.GifTagList instance = new GifTag.GifTagList();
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
  public void parseField(GifTag.GifTagList instance, String fieldName, JsonParser jsonParser) throws IOException {
    // When tagList is absent, the field keeps its initial empty list. A non-array value such as
    // JSON null sets it to null.
    if ("tagList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GifTag> collection1 = new ArrayList<GifTag>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object parses to null and is still added to the list.
          GifTag item1 = COM_QISI_MODEL_KEYBOARD_GIF_GIFTAG__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.tagList = collection1;
      } else {
        instance.tagList = null;
      }
    }
  }

  /**
   * With writeStartAndEnd false only the tagList field is written, so it can go inside an object
   * the caller opened.
   */
  @Override
  public void serialize(GifTag.GifTagList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GifTag> lList1 = object.tagList;
    if (lList1 != null) {
      jsonGenerator.writeFieldName("tagList");
      jsonGenerator.writeStartArray();
      for (GifTag element1 : lList1) {
        // Null entries are skipped, so a list that was read with null entries is written back
        // shorter.
        if (element1 != null) {
          COM_QISI_MODEL_KEYBOARD_GIF_GIFTAG__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
