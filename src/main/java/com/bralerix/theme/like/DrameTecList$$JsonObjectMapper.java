/*
 * Reads and writes a DrameTecList as a JSON object whose theme_list field holds an array of
 * DrameTec objects. parse loops over the object's fields, and parseField builds the list one
 * element at a time through the DrameTec mapper. serialize writes the array only when the list is
 * non-null.
 */
package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DrameTecList$$JsonObjectMapper extends JsonMapper<DrameTecList> {
  /**
   * Fetched from LoganSquare once, when the class loads, and reused for every element in both
   * directions.
   */
  private static final JsonMapper<DrameTec> COM_QISI_THEME_LIKE_DRAMETEC__JSONOBJECTMAPPER = LoganSquare.mapperFor(DrameTec.class);

  @Override
  public DrameTecList parse(JsonParser jsonParser) throws IOException {
    DrameTecList instance = new DrameTecList();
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
  public void parseField(DrameTecList object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("theme_list".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<DrameTec> collection1 = new ArrayList<DrameTec>();
        // Each nextToken moves onto an element's first token, which the DrameTec mapper consumes;
        // an element that is not an object is added as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          DrameTec item1 = COM_QISI_THEME_LIKE_DRAMETEC__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        object.setThemeList(collection1);
      } else {
        // A theme_list value that is not an array, such as JSON null, sets the list to null.
        object.setThemeList(null);
      }
    }
  }

  @Override
  public void serialize(DrameTecList object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    List<DrameTec> lightweightCollection = object.getThemeList();
    if (lightweightCollection != null) {
      generator.writeFieldName("theme_list");
      generator.writeStartArray();
      for (DrameTec element : lightweightCollection) {
        // Null entries are dropped on write, so a list parsed with nulls comes back shorter after
        // a save and reload.
        if (element != null) {
          COM_QISI_THEME_LIKE_DRAMETEC__JSONOBJECTMAPPER.serialize(element, generator, true);
        }
      }
      generator.writeEndArray();
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
