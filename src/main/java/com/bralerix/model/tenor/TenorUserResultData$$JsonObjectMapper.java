package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps TenorUserResultData through its single "anon_id" key.
 */
public final class TenorUserResultData$$JsonObjectMapper extends JsonMapper<TenorUserResultData> {
  @Override
  public TenorUserResultData parse(JsonParser jsonParser) throws IOException {
    TenorUserResultData instance = new TenorUserResultData();
    if (jsonParser.o() == null) {
      jsonParser.o0();
    }
    // Anything other than an object yields null, so callers must check before reading anonId.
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
  public void parseField(TenorUserResultData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("anon_id".equals(fieldName)) {
      instance.anonId = jsonParser.m0(null);
    }
  }

  @Override
  public void serialize(TenorUserResultData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.l0();
    }
    // A null anonId is left out, so the written object may be empty.
    if (object.anonId != null) {
      jsonGenerator.n0("anon_id", object.anonId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.k();
    }
  }
}
