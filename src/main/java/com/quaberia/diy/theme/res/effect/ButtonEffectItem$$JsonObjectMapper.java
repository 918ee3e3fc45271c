/*
 * Reads and writes ButtonEffectItem as JSON for LoganSquare, mapping the keys id, download_url,
 * effect_path_list, preview_icon and type to the item's fields. title, key, lock, selected and
 * loading never appear in either direction. parse walks one object's keys and hands each value to
 * parseField, and serialize writes the same five keys back.
 */
package com.quaberia.diy.theme.res.effect;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
  @Override
  public ButtonEffectItem parse(JsonParser jsonParser) throws IOException {
    ButtonEffectItem instance = new ButtonEffectItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null, array or scalar here yields null instead of an item. skipChildren moves past an
    // array so the parser is left after it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField did not consume, such as an unknown key
      // holding a nested object. After effect_path_list the parser already sits on END_ARRAY, so
      // this does nothing there.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsInt());
    } else if ("download_url".equals(fieldName)) {
      instance.setDownloadUrl(jsonParser.getValueAsString(null));
    } else if ("effect_path_list".equals(fieldName)) {
      // A non-array value, JSON null included, sets the list to null rather than keeping an
      // earlier one.
      if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
        instance.setEffectPathList(null);
      } else {
        List<String> list1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item1;
          // JSON null elements become null entries here, but serialize drops them, so ["a", null]
          // comes back as ["a"].
          item1 = jsonParser.getValueAsString(null);

          list1.add(item1);
        }
        instance.setEffectPathList(list1);
      }
    } else if ("preview_icon".equals(fieldName)) {
      instance.setPreviewIcon(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(ButtonEffectItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id and type are always written, even when 0. The string fields are left out when null.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getDownloadUrl() != null) {
      jsonGenerator.writeStringField("download_url", object.getDownloadUrl());
    }
    List<String> lklist = object.getEffectPathList();
    if (lklist != null) {
      jsonGenerator.writeFieldName("effect_path_list");
      jsonGenerator.writeStartArray();
      for (String lkitem : lklist) {
        if (lkitem != null) {
          jsonGenerator.writeString(lkitem);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getPreviewIcon() != null) {
      jsonGenerator.writeStringField("preview_icon", object.getPreviewIcon());
    }
    jsonGenerator.writeNumberField("type", object.getType());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
