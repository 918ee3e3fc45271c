/*
 * Converts between JSON and PopupAdTagsConfig through the LoganSquare mapper contract on Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each field to parseField,
 * which reads only "ad_tags" into a string array. serialize writes that array back, leaving the
 * key out entirely when the field is null.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class PopupAdTagsConfig$$JsonObjectMapper extends JsonMapper<PopupAdTagsConfig> {
  @Override
  public PopupAdTagsConfig parse(JsonParser jsonParser) throws IOException {
    PopupAdTagsConfig instance = new PopupAdTagsConfig();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object skips its subtree and returns null, not an empty
    // config.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skipping after parseField passes over the array or object value of any unrecognised key;
      // for scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PopupAdTagsConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ad_tags".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element becomes a null entry in the array.
          String item = jsonParser.getValueAsString(null);
          collection.add(item);
        }
        instance.ad_tags = collection.toArray(new String[collection.size()]);
      } else {
        // Any non-array value, JSON null included, leaves ad_tags null, so isValidConfig reports
        // false.
        instance.ad_tags = null;
      }
    }
  }

  @Override
  public void serialize(PopupAdTagsConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEndObject) throws IOException {
    if (writeStartAndEndObject) {
      jsonGenerator.writeStartObject();
    }
    java.lang.String[] lslocalAd_tags = object.ad_tags;
    if (lslocalAd_tags != null) {
      jsonGenerator.writeFieldName("ad_tags");
      jsonGenerator.writeStartArray();
      for (String _item : lslocalAd_tags) {
        // Null entries are dropped on write, so ["a", null] comes back as ["a"].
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
