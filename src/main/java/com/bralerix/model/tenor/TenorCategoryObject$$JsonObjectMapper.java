/*
 * Maps TenorCategoryObject to and from JSON: parse enters the object and sends each key to
 * parseField, which matches four known keys to the four string fields, and serialize writes the
 * non-null fields back under the same keys. Unknown keys, and any nested values under them, are
 * skipped.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TenorCategoryObject$$JsonObjectMapper extends JsonMapper<TenorCategoryObject> {
  @Override
  public TenorCategoryObject parse(JsonParser jsonParser) throws IOException {
    TenorCategoryObject instance = new TenorCategoryObject();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, including JSON null, produces null rather than an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed because parseField reads only scalars here; otherwise an object or array under any
      // key would leave the parser inside that value when the loop reads the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TenorCategoryObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("image".equals(fieldName)) {
      // Strings and numbers are kept as text, while null or a nested value sets the field to null;
      // if a key repeats, the last value wins.
      instance.tenorImage = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.tenorName = jsonParser.getValueAsString(null);
    } else if ("path".equals(fieldName)) {
      instance.tenorPath = jsonParser.getValueAsString(null);
    } else if ("searchterm".equals(fieldName)) {
      instance.tenorSearchterm = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorCategoryObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each null field is left out, so an instance with only a name set writes {"name":"x"}.
    if (object.tenorImage != null) {
      jsonGenerator.writeStringField("image", object.tenorImage);
    }
    if (object.tenorName != null) {
      jsonGenerator.writeStringField("name", object.tenorName);
    }
    if (object.tenorPath != null) {
      jsonGenerator.writeStringField("path", object.tenorPath);
    }
    if (object.tenorSearchterm != null) {
      jsonGenerator.writeStringField("searchterm", object.tenorSearchterm);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
