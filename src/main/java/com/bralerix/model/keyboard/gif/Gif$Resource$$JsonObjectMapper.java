/*
 * Maps Gif.Resource to and from a flat JSON object with url, width, height, duration and fileSize.
 * parse drives the field loop and parseField converts each value. serialize always writes the
 * numeric fields and writes the url only when it is set.
 */
package com.bralerix.model.keyboard.gif;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Gif$Resource$$JsonObjectMapper extends JsonMapper<Gif.Resource> {
  @Override
  public Gif.Resource parse(JsonParser jsonParser) throws IOException {
    Gif.Resource instance = new Gif.Resource();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for anything other than an object, and the Gif mapper stores that null directly
    // into gif, mp4 or tiny_gif.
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
  public void parseField(Gif.Resource instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("duration".equals(fieldName)) {
      // Read as a double and narrowed to float, so a numeric string such as "2.5" also parses,
      // while an unconvertible value becomes 0.
      instance.duration = (float) jsonParser.getValueAsDouble();
    } else if ("fileSize".equals(fieldName)) {
      // Read as an int, and an unconvertible value gives 0.
      instance.fileSize = jsonParser.getValueAsInt();
    } else if ("height".equals(fieldName)) {
      instance.height = (float) jsonParser.getValueAsDouble();
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      instance.width = (float) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Gif.Resource object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The numeric fields are written even when unset, as 0.0 or 0.
    jsonGenerator.writeNumberField("duration", object.duration);
    jsonGenerator.writeNumberField("fileSize", object.fileSize);
    jsonGenerator.writeNumberField("height", object.height);
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    jsonGenerator.writeNumberField("width", object.width);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
