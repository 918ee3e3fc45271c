/*
 * Maps TenorUserResultData to and from JSON through one key, "anon_id", which parse copies into
 * anonId and serialize writes back when it is not null. Every other key is read past and ignored.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TenorUserResultData$$JsonObjectMapper extends JsonMapper<TenorUserResultData> {
  @Override
  public TenorUserResultData parse(JsonParser jsonParser) throws IOException {
    TenorUserResultData instance = new TenorUserResultData();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over a nested value left unread under any key, so the loop resumes at the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TenorUserResultData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("anon_id".equals(fieldName)) {
      // A string or number is kept as text, while null or a nested value gives null.
      instance.anonId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorUserResultData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.anonId != null) {
      jsonGenerator.writeStringField("anon_id", object.anonId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
