/*
 * Reads and writes UpdateTip JSON with six keys: banner, content, language, position, title and
 * type. parse enters the top-level object, hands each field name and value to parseField, and
 * skips any nested structure before moving on. serialize writes the four strings when they are
 * non-null and the two ints always, and it wraps them in braces only when asked.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UpdateTip$$JsonObjectMapper extends JsonMapper<UpdateTip> {
  @Override
  public UpdateTip parse(JsonParser jsonParser) throws IOException {
    UpdateTip instance = new UpdateTip();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object top-level value, including JSON null, yields null rather than an empty tip.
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
  public void parseField(UpdateTip instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Only these six keys are read. Any other key falls through, and the caller's loop skips its
    // value.
    if ("banner".equals(fieldName)) {
      instance.banner = jsonParser.getValueAsString(null);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    } else if ("language".equals(fieldName)) {
      instance.language = jsonParser.getValueAsString(null);
    } else if ("position".equals(fieldName)) {
      // position and type are read through getValueAsInt, so null or non-numeric text becomes 0
      // and "2" becomes 2.
      instance.position = jsonParser.getValueAsInt();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(UpdateTip object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.banner != null) {
      jsonGenerator.writeStringField("banner", object.banner);
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    if (object.language != null) {
      jsonGenerator.writeStringField("language", object.language);
    }
    // An empty tip serializes as {"position":0,"type":0}, since only the ints are written
    // unconditionally.
    jsonGenerator.writeNumberField("position", object.position);
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    jsonGenerator.writeNumberField("type", object.type);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
