/*
 * Maps the generic TenorCategoryResultData<T> to and from JSON, reading a "locale" string and a
 * "tags" array whose elements are handled by a mapper for T. The constructor resolves that element
 * mapper once. parse walks the object's keys into parseField, and serialize writes the locale and
 * each non-null tag.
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

public final class TenorCategoryResultData$$JsonObjectMapper<T> extends JsonMapper<TenorCategoryResultData<T>> {
  private final JsonMapper<T> elementMapper;

  public TenorCategoryResultData$$JsonObjectMapper(ParameterizedType type, ParameterizedType subtype, SimpleArrayMap<ParameterizedType, JsonMapper> mapperCache) {
    // Registers itself in the cache before resolving T, so a lookup that reaches this same type
    // while the element mapper is being built can find this instance.
    mapperCache.put(type, this);
    this.elementMapper = LoganSquare.mapperFor(subtype, mapperCache);
  }

  @Override
  public TenorCategoryResultData<T> parse(JsonParser jsonParser) throws IOException {
    TenorCategoryResultData<T> instance = new TenorCategoryResultData<T>();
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
      // Moves past any nested value that parseField did not consume, such as an object under an
      // unknown key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TenorCategoryResultData<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("locale".equals(fieldName)) {
      instance.locale = jsonParser.getValueAsString(null);
    } else if ("tags".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<T> collection1 = new ArrayList<T>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper leaves the parser on the element's last token, so the next
          // nextToken lands on the following element or on END_ARRAY; an element that is not an
          // object comes back as null.
          T item1 = elementMapper.parse(jsonParser);
          collection1.add(item1);
        }
        instance.tags = collection1;
      } else {
        // A JSON null or a non-array value under "tags" gives a null list, not an empty one.
        instance.tags = null;
      }
    }
  }

  @Override
  public void serialize(TenorCategoryResultData<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.locale != null) {
      jsonGenerator.writeStringField("locale", object.locale);
    }
    List<T> lslist1 = object.tags;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (T lslistitem1 : lslist1) {
        if (lslistitem1 != null) {
          // Each tag is written as its own complete object; null tags are dropped, so the written
          // array can be shorter than the list.
          elementMapper.serialize(lslistitem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
