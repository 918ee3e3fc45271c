/*
 * Converts ConfigSticker2.EmojiAppStyleConfig to and from JSON. parse checks for an opening
 * object, then feeds each name and value pair to parseField, and serialize writes app_name,
 * download_url and version in that order. Unknown keys are read past without error, and a
 * non-object input yields null.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigSticker2$EmojiAppStyleConfig$$JsonObjectMapper extends JsonMapper<ConfigSticker2.EmojiAppStyleConfig> {
  @Override
  public ConfigSticker2.EmojiAppStyleConfig parse(JsonParser jsonParser) throws IOException {
    ConfigSticker2.EmojiAppStyleConfig instance = new ConfigSticker2.EmojiAppStyleConfig();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name. The next token is its value, and skipChildren moves past
    // any object or array value so the loop ends on this object's own closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigSticker2.EmojiAppStyleConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_name".equals(fieldName)) {
      instance.appName = jsonParser.getValueAsString(null);
    } else if ("download_url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      // A missing version stays at the int default of 0, and a string such as "3" is parsed to 3.
      instance.version = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ConfigSticker2.EmojiAppStyleConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.appName != null) {
      jsonGenerator.writeStringField("app_name", object.appName);
    }
    // Null strings are omitted while version is always written, so an empty instance serializes as
    // {"version":0}.
    if (object.url != null) {
      jsonGenerator.writeStringField("download_url", object.url);
    }
    jsonGenerator.writeNumberField("version", object.version);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
