/*
 * Converts SearchData to and from JSON by reading and writing Jackson streaming tokens under
 * LoganSquare's JsonMapper contract. parse checks that the stream is at an object, then walks it
 * one field at a time: it hands each value to parseField and skips whatever that value left
 * unread. serialize writes the fields back out. The goods array is handled by the Product mapper
 * held in a static field, which both directions call once per element.
 */
package com.bralerix.model.keyboard.amazon;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchData$$JsonObjectMapper extends JsonMapper<SearchData> {
  /**
   * Looked up once, when the class initializes, and shared by parse and serialize for every goods
   * element.
   */
  private static final JsonMapper<SearchData.Product> COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_PRODUCT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchData.Product.class);

  @Override
  public SearchData parse(JsonParser parser) throws IOException {
    SearchData instance = new SearchData();
    // A fresh parser has not read any token yet, so it is advanced once; a parser the caller has
    // already positioned is used as it stands.
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    // Any non-object value, such as a JSON null or an array, is skipped as a whole and yields null
    // rather than an empty SearchData.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      // Moves from the field name to its value, because parseField reads the current token.
      parser.nextToken();
      parseField(instance, fieldName, parser);
      // Skips an object or array value that parseField ignored, so the next nextToken lands on a
      // field name; after goods is handled the parser already sits on END_ARRAY, so this does
      // nothing.
      parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchData instance, String fieldName, JsonParser parser) throws IOException {
    if ("goods".equals(fieldName)) {
      // A non-array goods value such as null sets goods to null; an element that is not an object
      // is added as a null entry.
      if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchData.Product> collection1 = new ArrayList<SearchData.Product>();
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          SearchData.Product item1 = COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_PRODUCT__JSONOBJECTMAPPER.parse(parser);
          collection1.add(item1);
        }
        instance.goods = collection1;
      } else {
        instance.goods = null;
      }
    }
    else if ("keyword".equals(fieldName)) {
      instance.keyword = parser.getValueAsString(null);
    }
    else if ("size".equals(fieldName)) {
      // Yields 0 when the value cannot be read as an int, for example when it is null.
      instance.size = parser.getValueAsInt();
    }
  }

  @Override
  public void serialize(SearchData object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    List<SearchData.Product> lslocalgoods = object.goods;
    // A null list writes no goods key at all, and null elements are dropped, so a list [p, null]
    // is written as a one-element array.
    if (lslocalgoods != null) {
      generator.writeFieldName("goods");
      generator.writeStartArray();
      for (SearchData.Product lslocalgoodsItem : lslocalgoods) {
        if (lslocalgoodsItem != null) {
          COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_PRODUCT__JSONOBJECTMAPPER.serialize(lslocalgoodsItem, generator, true);
        }
      }
      generator.writeEndArray();
    }
    if (object.keyword != null) {
      generator.writeStringField("keyword", object.keyword);
    }
    // Always written because size is a primitive, so an unset size appears as 0.
    generator.writeNumberField("size", object.size);
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
