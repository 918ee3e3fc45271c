/*
 * Converts Suggestion objects to and from JSON: parse finds the opening object, walks its keys and
 * hands each value to parseField, which fills the string list under "suggestions", and serialize
 * writes that key back. Any other key is read past and dropped.
 */
package com.bralerix.model.keyboard.search;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Suggestion$$JsonObjectMapper extends JsonMapper<Suggestion> {
  @Override
  public Suggestion parse(JsonParser jsonParser) throws IOException {
    Suggestion instance = new Suggestion();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object yields null, not an error; skipChildren first steps over a whole
    // array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array that parseField left unread, such as one under an unknown key;
      // after a handled value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Suggestion instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("suggestions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        // Each element is read as text, so a number such as 3 becomes "3" and a JSON null becomes
        // a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.suggestions = collection1;
      } else {
        // A JSON null or any non-array value leaves the list null rather than empty.
        instance.suggestions = null;
      }
    }
  }

  @Override
  public void serialize(Suggestion object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<String> lslist1 = object.suggestions;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("suggestions");
      jsonGenerator.writeStartArray();
      for (String lslistitem1 : lslist1) {
        // Null entries are dropped, so ["a", null] parsed and written back becomes ["a"].
        if (lslistitem1 != null) {
          jsonGenerator.writeString(lslistitem1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
