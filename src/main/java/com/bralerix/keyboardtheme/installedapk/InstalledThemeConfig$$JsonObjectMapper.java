/*
 * Reads and writes InstalledThemeConfig as a flat JSON object. parse walks the key/value pairs and
 * hands each pair to parseField, which fills only the three known keys and ignores any other key.
 * serialize writes both names only when they are non-null, but always writes selected.
 */
package com.bralerix.keyboardtheme.installedapk;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps InstalledThemeConfig through its "theme_name", "package_name" and "selected" keys.
 */
public final class InstalledThemeConfig$$JsonObjectMapper extends JsonMapper<InstalledThemeConfig> {
  @Override
  public InstalledThemeConfig parse(JsonParser jsonParser) throws IOException {
    InstalledThemeConfig instance = new InstalledThemeConfig();
    // At the top of a stream no token has been read yet, so the parser is advanced once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object is skipped as a whole and yields null instead of a config.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array value that parseField did not read, so the loop resumes at
      // the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(InstalledThemeConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("theme_name".equals(fieldName)) {
      // A non-scalar value gives null here.
      instance.themeName = jsonParser.getValueAsString(null);
    } else if ("package_name".equals(fieldName)) {
      instance.packageName = jsonParser.getValueAsString(null);
    } else if ("selected".equals(fieldName)) {
      // A value that cannot be read as a boolean gives false.
      instance.selected = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(InstalledThemeConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller embed these fields inside an object it is already writing.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.themeName != null) {
      jsonGenerator.writeStringField("theme_name", object.themeName);
    }
    if (object.packageName != null) {
      jsonGenerator.writeStringField("package_name", object.packageName);
    }
    jsonGenerator.writeBooleanField("selected", object.selected);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
