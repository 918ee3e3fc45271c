package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps TenorCategoryObject with the four string keys image, name, path and searchterm. All other
 * keys are ignored.
 */
public final class TenorCategoryObject$$JsonObjectMapper extends JsonMapper<TenorCategoryObject> {
  @Override
  public TenorCategoryObject parse(JsonParser jsonParser) throws IOException {
    TenorCategoryObject instance = new TenorCategoryObject();
    if (jsonParser.o() == null) {
      jsonParser.o0();
    }
    // A value that is not an object yields null instead of an instance with all fields null.
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.p0();
      return null;
    }
    // Keys may come in any order. Each one is dispatched by name, and an unknown key leaves the
    // instance unchanged.
    while (jsonParser.o0() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.m();
      jsonParser.o0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.p0();
    }
    return instance;
  }

  @Override
  public void parseField(TenorCategoryObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("image".equals(fieldName)) {
      instance.tenorImage = jsonParser.m0(null);
    } else if ("name".equals(fieldName)) {
      instance.tenorName = jsonParser.m0(null);
    } else if ("path".equals(fieldName)) {
      instance.tenorPath = jsonParser.m0(null);
    } else if ("searchterm".equals(fieldName)) {
      instance.tenorSearchterm = jsonParser.m0(null);
    }
  }

  @Override
  public void serialize(TenorCategoryObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the caller must already have opened an object and must close it; only the fields
    // are written.
    if (writeStartAndEnd) {
      jsonGenerator.l0();
    }
    // Null fields are left out, not written as null, so they read back as null.
    if (object.tenorImage != null) {
      jsonGenerator.n0("image", object.tenorImage);
    }
    if (object.tenorName != null) {
      jsonGenerator.n0("name", object.tenorName);
    }
    if (object.tenorPath != null) {
      jsonGenerator.n0("path", object.tenorPath);
    }
    if (object.tenorSearchterm != null) {
      jsonGenerator.n0("searchterm", object.tenorSearchterm);
    }
    if (writeStartAndEnd) {
      jsonGenerator.k();
    }
  }
}
