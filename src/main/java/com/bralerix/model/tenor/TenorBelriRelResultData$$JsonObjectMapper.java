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
    if (jsonParser.o() == null) {
      jsonParser.o0();
    }
    // A value that is not an object returns null, not an instance with a null status.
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
  public void parseField(TenorBelriRelResultData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("status".equals(fieldName)) {
      instance.status = jsonParser.m0(null);
    }
  }

  @Override
  public void serialize(TenorBelriRelResultData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.l0();
    }
    // A null status writes an empty object when writeStartAndEnd is true.
    if (object.status != null) {
      jsonGenerator.n0("status", object.status);
    }
    if (writeStartAndEnd) {
      jsonGenerator.k();
    }
  }
}
