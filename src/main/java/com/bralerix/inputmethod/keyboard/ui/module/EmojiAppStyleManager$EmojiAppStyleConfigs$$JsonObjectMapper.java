/*
 * LoganSquare mapper between EmojiAppStyleConfigs and a JSON object whose one known field,
 * "emoji_app_style_config", holds an array. parse walks the object's fields and hands each to
 * parseField, which parses every array element through the element mapper; serialize writes the
 * same shape back. EmojiAppStyleManager uses it through LoganSquare to save and restore its cached
 * config list.
 */
package com.bralerix.inputmethod.keyboard.ui.module;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bralerix.model.app.ConfigSticker2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EmojiAppStyleManager$EmojiAppStyleConfigs$$JsonObjectMapper extends JsonMapper<EmojiAppStyleManager.EmojiAppStyleConfigs> {
  /**
   * Element mapper, looked up once and shared by parse and serialize.
   */
  private static final JsonMapper<ConfigSticker2.EmojiAppStyleConfig> COM_QISI_MODEL_APP_CONFIGSTICKER2_EMOJIAPPSTYLECONFIG__JSONOBJECTMAPPER = LoganSquare.mapperFor(ConfigSticker2.EmojiAppStyleConfig.class);

  @Override
  public EmojiAppStyleManager.EmojiAppStyleConfigs parse(JsonParser jsonParser) throws IOException {
    EmojiAppStyleManager.EmojiAppStyleConfigs instance = new EmojiAppStyleManager.EmojiAppStyleConfigs();
    // A parser that has not yet been advanced is moved to its first token; anything but an object
    // start gives null after skipping it.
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
      // Skips the rest of a field's value when it is an object or array, so unknown nested fields
      // do not break the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EmojiAppStyleManager.EmojiAppStyleConfigs instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("emoji_app_style_config".equals(fieldName)) {
      // A non-array value, such as null, sets configList to null. Elements that parse to null are
      // still added.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ConfigSticker2.EmojiAppStyleConfig> collection = new ArrayList<ConfigSticker2.EmojiAppStyleConfig>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ConfigSticker2.EmojiAppStyleConfig item = COM_QISI_MODEL_APP_CONFIGSTICKER2_EMOJIAPPSTYLECONFIG__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.configList = collection;
      } else {
        instance.configList = null;
      }
    }
  }

  @Override
  public void serialize(EmojiAppStyleManager.EmojiAppStyleConfigs object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false the caller writes the enclosing braces. A null list omits the
    // field, and null elements are skipped, so [a, null] is written as one element.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ConfigSticker2.EmojiAppStyleConfig> list = object.configList;
    if (list != null) {
      jsonGenerator.writeFieldName("emoji_app_style_config");
      jsonGenerator.writeStartArray();
      for (ConfigSticker2.EmojiAppStyleConfig config : list) {
        if (config != null) {
          COM_QISI_MODEL_APP_CONFIGSTICKER2_EMOJIAPPSTYLECONFIG__JSONOBJECTMAPPER.serialize(config, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
