/*
 * Maps UpdateInfo to and from JSON under the keys download_url, version_code, version_desc and
 * version_name. parse requires an opening object and returns null for anything else, then
 * dispatches each field to parseField and skips nested values afterwards. serialize emits the
 * strings only when they are non-null and version_code always.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UpdateInfo$$JsonObjectMapper extends JsonMapper<UpdateInfo> {
  @Override
  public UpdateInfo parse(JsonParser jsonParser) throws IOException {
    UpdateInfo instance = new UpdateInfo();
    // Advances a parser that has not read anything yet so the object check sees the first token.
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
      // Skips nested objects or arrays so the next nextToken lands on a field name or on the
      // closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UpdateInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("download_url".equals(fieldName)) {
      instance.downloadUrl = jsonParser.getValueAsString(null);
    } else if ("version_code".equals(fieldName)) {
      // getValueAsInt turns "42" into 42 and a null or non-numeric value into 0, the same result
      // as an absent key.
      instance.versionCode = jsonParser.getValueAsInt();
    } else if ("version_desc".equals(fieldName)) {
      instance.versionDesc = jsonParser.getValueAsString(null);
    } else if ("version_name".equals(fieldName)) {
      instance.versionName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UpdateInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Braces are written only on request, so a caller can embed these fields in an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.downloadUrl != null) {
      jsonGenerator.writeStringField("download_url", object.downloadUrl);
    }
    // Always written, so an instance with no strings set serializes as {"version_code":0}.
    jsonGenerator.writeNumberField("version_code", object.versionCode);
    if (object.versionDesc != null) {
      jsonGenerator.writeStringField("version_desc", object.versionDesc);
    }
    if (object.versionName != null) {
      jsonGenerator.writeStringField("version_name", object.versionName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
