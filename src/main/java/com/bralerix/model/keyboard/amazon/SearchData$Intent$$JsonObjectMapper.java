/*
 * Maps SearchData.Intent, a pair of string fields named key and value, to and from JSON. Parsing
 * uses the same field walk as the other mappers, and serializing leaves out fields that are null.
 * The Product mapper calls it once for each element of a product's intent array.
 */
package com.bralerix.model.keyboard.amazon;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchData$Intent$$JsonObjectMapper extends JsonMapper<SearchData.Intent> {
  @Override
  public SearchData.Intent parse(JsonParser parser) throws IOException {
    SearchData.Intent instance = new SearchData.Intent();
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    // A value that is not an object, such as a null entry inside the intent array, returns null,
    // and that null is then added to the list.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();
      parseField(instance, fieldName, parser);
      // Skips an object or array given for an unknown field, or for key or value, which then read
      // as null.
      parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchData.Intent instance, String fieldName, JsonParser parser) throws IOException {
    if ("key".equals(fieldName)) {
      instance.key = parser.getValueAsString(null);
    }
    else if ("value".equals(fieldName)) {
      instance.value = parser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SearchData.Intent object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // A null field is omitted rather than written as JSON null, so parsing the output leaves that
    // field null again.
    if (object.key != null) {
      generator.writeStringField("key", object.key);
    }
    if (object.value != null) {
      generator.writeStringField("value", object.value);
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
