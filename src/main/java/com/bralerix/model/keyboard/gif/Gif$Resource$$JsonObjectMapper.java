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
    if (jsonParser.o() == null) {
      jsonParser.o0();
    }
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.p0();
      return null;
    }
    while (jsonParser.o0() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.m();
      jsonParser.o0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.p0();
    }
    return instance;
  }

  @Override
  public void parseField(Gif.Resource instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("duration".equals(fieldName)) {
      // The cast narrows the value to float, so precision beyond float is lost.
      instance.duration = (float) jsonParser.y();
    } else if ("fileSize".equals(fieldName)) {
      instance.fileSize = jsonParser.G();
    } else if ("height".equals(fieldName)) {
      instance.height = (float) jsonParser.y();
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      instance.width = (float) jsonParser.y();
    }
  }

  /**
   * Only url is optional; the four numeric fields are always written, so an unset Resource
   * serializes with zeros.
   */
  @Override
  public void serialize(Gif.Resource object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.l0();
    }
    jsonGenerator.writeNumberField("duration", object.duration);
    jsonGenerator.writeNumberField("fileSize", object.fileSize);
    jsonGenerator.writeNumberField("height", object.height);
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    jsonGenerator.writeNumberField("width", object.width);
    if (writeStartAndEnd) {
      jsonGenerator.k();
    }
  }
}
