/*
 * Reads and writes TenorBelriRelResultData as a JSON object: parse enters the object, visits each
 * key in turn and passes its value to parseField, while serialize writes the field back out.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps TenorBelriRelResultData through its single "status" key.
 */
public final class TenorBelriRelResultData$$JsonObjectMapper extends JsonMapper<TenorBelriRelResultData> {
  @Override
  public TenorBelriRelResultData parse(JsonParser jsonParser) throws IOException {
    TenorBelriRelResultData instance = new TenorBelriRelResultData();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A missing or non-object input gives null rather than an exception, after skipChildren has
    // stepped over any array.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array under an unrecognised key, so the loop's next read lands on
      // the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TenorBelriRelResultData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      // The text of a string or number is kept, so 200 becomes "200"; a JSON null or a nested
      // value leaves status null.
      instance.status = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorBelriRelResultData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null status is omitted, so the output is {} and parses back to a null status.
    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
