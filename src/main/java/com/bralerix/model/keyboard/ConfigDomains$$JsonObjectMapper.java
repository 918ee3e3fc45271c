/*
 * Reads and writes ConfigDomains as a JSON object whose "default_view_domains" and
 * "match_view_domains" keys each hold a nested object handled by the ViewDomains mapper. parse
 * steps through the keys and passes each value to parseField. serialize emits only the members
 * that are non-null.
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigDomains$$JsonObjectMapper extends JsonMapper<ConfigDomains> {
  private static final JsonMapper<ConfigDomains.ViewDomains> COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_VIEWDOMAINS__JSONOBJECTMAPPER = LoganSquare.mapperFor(ConfigDomains.ViewDomains.class);

  @Override
  public ConfigDomains parse(JsonParser jsonParser) throws IOException {
    ConfigDomains instance = new ConfigDomains();
    // Advances a fresh parser onto its first token. When this mapper is called for a nested value,
    // the parser is already on that value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A value that is not an object, such as null or an array, produces null. skipChildren moves
      // past an array so the stream stays aligned.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips unread objects or arrays under unknown keys, so the next nextToken lands on a key or
      // the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigDomains instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("default_view_domains".equals(fieldName)) {
      // The nested mapper returns null for a value that is not an object, so
      // "default_view_domains": null leaves the field null. A repeated key overwrites the earlier
      // value.
      instance.defaultViewDomains = COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_VIEWDOMAINS__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("match_view_domains".equals(fieldName)) {
      instance.matchViewDomains = COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_VIEWDOMAINS__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(ConfigDomains object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.defaultViewDomains != null) {
      jsonGenerator.writeFieldName("default_view_domains");
      COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_VIEWDOMAINS__JSONOBJECTMAPPER.serialize(object.defaultViewDomains, jsonGenerator, true);
    }
    // A null member is left out instead of written as JSON null, so parsing the output leaves that
    // field null again.
    if (object.matchViewDomains != null) {
      jsonGenerator.writeFieldName("match_view_domains");
      COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_VIEWDOMAINS__JSONOBJECTMAPPER.serialize(object.matchViewDomains, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
