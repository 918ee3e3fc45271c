/*
 * Maps the generic TenorGifResultData<T> to and from JSON. "next" and "weburl" are strings, and
 * "results" is an array whose elements are read and written by a mapper for T, resolved in the
 * constructor. parse walks the object's keys into parseField, and serialize emits next, results
 * and weburl, leaving out nulls.
 */
package com.bralerix.model.tenor;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TenorGifResultData$$JsonObjectMapper<T> extends JsonMapper<TenorGifResultData<T>> {
  private final JsonMapper<T> elementMapper;

  public TenorGifResultData$$JsonObjectMapper(ParameterizedType type, ParameterizedType subtype, SimpleArrayMap<ParameterizedType, JsonMapper> mapperCache) {
    // The cache entry is added before the element mapper is looked up, so a lookup for this same
    // type made during that step can be answered from the cache.
    mapperCache.put(type, this);
    this.elementMapper = LoganSquare.mapperFor(subtype, mapperCache);
  }

  @Override
  public TenorGifResultData<T> parse(JsonParser jsonParser) throws IOException {
    TenorGifResultData<T> instance = new TenorGifResultData<T>();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array left unread under an unrecognised key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TenorGifResultData<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("next".equals(fieldName)) {
      instance.next = jsonParser.getValueAsString(null);
    } else if ("results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<T> collection1 = new ArrayList<T>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Parses one element and leaves the parser on its last token, so the loop's nextToken
          // reaches the next element or END_ARRAY; a non-object element adds null.
          T item1 = elementMapper.parse(jsonParser);
          collection1.add(item1);
        }
        instance.results = collection1;
      } else {
        // A JSON null or a non-array value gives a null list, while an empty array [] gives an
        // empty list.
        instance.results = null;
      }
    } else if ("weburl".equals(fieldName)) {
      instance.weburl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TenorGifResultData<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.next != null) {
      jsonGenerator.writeStringField("next", object.next);
    }
    List<T> lslist1 = object.results;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      for (T lslistitem1 : lslist1) {
        if (lslistitem1 != null) {
          // Null results are left out of the written array, and each element is written with its
          // own braces.
          elementMapper.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.weburl != null) {
      jsonGenerator.writeStringField("weburl", object.weburl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
