/*
 * Maps TenorMediaObject to and from JSON: "url" and "preview" are strings, "size" is an int, and
 * "dims" is a number array turned into an int array. parse walks the keys into parseField, and
 * serialize writes dims, preview, size and url, skipping null references.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TenorMediaObject$$JsonObjectMapper extends JsonMapper<TenorMediaObject> {
  @Override
  public TenorMediaObject parse(JsonParser jsonParser) throws IOException {
    TenorMediaObject instance = new TenorMediaObject();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including JSON null, returns null instead of a default instance.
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
  public void parseField(TenorMediaObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("dims".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // getValueAsInt returns 0 for JSON null or text that is not a number, so [null, 280]
          // becomes {0, 280}.
          Integer item1 = jsonParser.getValueAsInt();
          collection1.add(item1);
        }
        // The count is unknown until END_ARRAY, so values are gathered in a list and then copied
        // into an array of exact length; [498, 280] becomes int[]{498, 280}, and [] becomes a
        // zero-length array.
        int[] array1 = new int[collection1.size()];
        int index1 = 0;
        for (int item1 : collection1) {
          array1[index1++] = item1;
        }
        instance.tenorDims = array1;
      } else {
        // A JSON null or a non-array value sets dims to null, and serialize then omits it.
        instance.tenorDims = null;
      }
    } else if ("preview".equals(fieldName)) {
      instance.tenorPreview = jsonParser.getValueAsString(null);
    } else if ("size".equals(fieldName)) {
      instance.tenorSize = jsonParser.getValueAsInt();
    } else if ("url".equals(fieldName)) {
      instance.tenorUrl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorMediaObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.tenorDims != null) {
      jsonGenerator.writeFieldName("dims");
      jsonGenerator.writeStartArray();
      for (int dim : object.tenorDims) {
        jsonGenerator.writeNumber(dim);
      }
      jsonGenerator.writeEndArray();
    }
    if (object.tenorPreview != null) {
      jsonGenerator.writeStringField("preview", object.tenorPreview);
    }
    // Written even when it is 0, since an int cannot be null; a missing "size" key therefore reads
    // as 0 and is written back as "size":0.
    jsonGenerator.writeNumberField("size", object.tenorSize);
    if (object.tenorUrl != null) {
      jsonGenerator.writeStringField("url", object.tenorUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
