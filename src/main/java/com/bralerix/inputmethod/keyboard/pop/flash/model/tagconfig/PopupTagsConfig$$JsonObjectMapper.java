/*
 * Converts between JSON and PopupTagsConfig with the LoganSquare mapper contract over Jackson's
 * streaming API. parse steps through one JSON object, passing each key to parseField, which fills
 * delayWhenTyping from "delay_when_typing" and tags from the "tags" array. serialize always writes
 * the delay and writes tags only when the array is non-null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class PopupTagsConfig$$JsonObjectMapper extends JsonMapper<PopupTagsConfig> {
  @Override
  public PopupTagsConfig parse(JsonParser jsonParser) throws IOException {
    PopupTagsConfig instance = new PopupTagsConfig();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object top-level value is skipped and yields null instead of a config.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skipping here moves past nested values of unrecognised keys so the loop resumes at the
      // next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PopupTagsConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("delay_when_typing".equals(fieldName)) {
      // Jackson's getValueAsInt gives 0 for values it cannot read as a number, JSON null included.
      instance.delayWhenTyping = jsonParser.getValueAsInt();
    }
    else if ("tags".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.tags = collection.toArray(new String[collection.size()]);
      } else {
        // A non-array value such as null clears tags, which makes the config invalid.
        instance.tags = null;
      }
    }
  }

  @Override
  public void serialize(PopupTagsConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    // The int field has no absent state, so the key is written even when the delay is 0.
    jsonGenerator.writeNumberField("delay_when_typing", object.delayWhenTyping);
    java.lang.String[] lslocaltags = object.tags;
    if (lslocaltags != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (String _item : lslocaltags) {
        // Null tags are left out of the output array.
        if (_item != null) {
          jsonGenerator.writeString(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEndObject) {
      jsonGenerator.writeEndObject();
    }
  }
}
