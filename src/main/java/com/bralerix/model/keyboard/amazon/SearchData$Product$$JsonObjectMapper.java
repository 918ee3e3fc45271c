/*
 * Converts SearchData.Product to and from JSON. Every field except intent is a plain string. parse
 * advances to the object and calls parseField once per field name, then skips any nested value
 * that parseField ignored. Unknown names fall through every branch and change nothing. intent is
 * an array of objects handed element by element to the Intent mapper stored in a static field.
 * serialize writes only non-null fields, in alphabetical order of their JSON names, and writes the
 * intent array between imageURL and labelImageURL.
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

public final class SearchData$Product$$JsonObjectMapper extends JsonMapper<SearchData.Product> {
  /**
   * Obtained once from LoganSquare when the class initializes and shared by the parse and
   * serialize paths for intent elements.
   */
  private static final JsonMapper<SearchData.Intent> COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_INTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchData.Intent.class);

  @Override
  public SearchData.Product parse(JsonParser parser) throws IOException {
    SearchData.Product instance = new SearchData.Product();
    // Lets the mapper start from either an unread parser or one the caller has already advanced,
    // as the SearchData mapper does for each array element.
    if (parser.getCurrentToken() == null) {
      parser.nextToken();
    }
    // For a non-object value the whole value is skipped and null is returned, and the caller adds
    // that null to its list.
    if (parser.getCurrentToken() != JsonToken.START_OBJECT) {
      parser.skipChildren();
      return null;
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = parser.getCurrentName();
      parser.nextToken();
      // Keeps the loop aligned on field names when a value is an object or array that no branch
      // consumed.
      parseField(instance, fieldName, parser);
      parser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchData.Product instance, String fieldName, JsonParser parser) throws IOException {
    // Each string field takes getValueAsString(null): a number such as 12.5 becomes the text
    // "12.5", while a JSON null, object or array becomes null.
    if ("attributeImageURL".equals(fieldName)) {
      instance.attributeImageURL = parser.getValueAsString(null);
    }
    else if ("buyURL".equals(fieldName)) {
      instance.buyURL = parser.getValueAsString(null);
    }
    else if ("describeHtml".equals(fieldName)) {
      instance.describeHtml = parser.getValueAsString(null);
    }
    else if ("describeImageURL".equals(fieldName)) {
      instance.describeImageURL = parser.getValueAsString(null);
    }
    else if ("id".equals(fieldName)) {
      instance.id = parser.getValueAsString(null);
    }
    else if ("imageURL".equals(fieldName)) {
      instance.imageURL = parser.getValueAsString(null);
    }
    else if ("intent".equals(fieldName)) {
      // Any non-array value, including JSON null, resets intent to null instead of leaving an
      // earlier list in place.
      if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchData.Intent> collection1 = new ArrayList<SearchData.Intent>();
        // Each element is parsed starting at its own first token; the loop stops at the array's
        // closing bracket, so [] gives an empty list, not null.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
          SearchData.Intent item1 = COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_INTENT__JSONOBJECTMAPPER.parse(parser);
          collection1.add(item1);
        }
        instance.intent = collection1;
      } else {
        instance.intent = null;
      }
    }
    else if ("labelImageURL".equals(fieldName)) {
      instance.labelImageURL = parser.getValueAsString(null);
    }
    else if ("listPrice".equals(fieldName)) {
      instance.listPrice = parser.getValueAsString(null);
    }
    else if ("name".equals(fieldName)) {
      instance.name = parser.getValueAsString(null);
    }
    else if ("priceHtml".equals(fieldName)) {
      instance.priceHtml = parser.getValueAsString(null);
    }
    else if ("sourceImageURL".equals(fieldName)) {
      instance.sourceImageURL = parser.getValueAsString(null);
    }
    else if ("typeImageURL".equals(fieldName)) {
      instance.typeImageURL = parser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SearchData.Product object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    // When false, only the fields are written, so a caller can add them to an object it has
    // already opened.
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    if (object.attributeImageURL != null) {
      generator.writeStringField("attributeImageURL", object.attributeImageURL);
    }
    if (object.buyURL != null) {
      generator.writeStringField("buyURL", object.buyURL);
    }
    if (object.describeHtml != null) {
      generator.writeStringField("describeHtml", object.describeHtml);
    }
    if (object.describeImageURL != null) {
      generator.writeStringField("describeImageURL", object.describeImageURL);
    }
    if (object.id != null) {
      generator.writeStringField("id", object.id);
    }
    if (object.imageURL != null) {
      generator.writeStringField("imageURL", object.imageURL);
    }
    // The list is read into a local once, then a null list writes no intent key, and a null
    // element is skipped rather than written as JSON null.
    List<SearchData.Intent> lslocalintent = object.intent;
    if (lslocalintent != null) {
      generator.writeFieldName("intent");
      generator.writeStartArray();
      for (SearchData.Intent lslocalintentItem : lslocalintent) {
        if (lslocalintentItem != null) {
          COM_QISI_MODEL_KEYBOARD_AMAZON_SEARCHDATA_INTENT__JSONOBJECTMAPPER.serialize(lslocalintentItem, generator, true);
        }
      }
      generator.writeEndArray();
    }
    if (object.labelImageURL != null) {
      generator.writeStringField("labelImageURL", object.labelImageURL);
    }
    if (object.listPrice != null) {
      generator.writeStringField("listPrice", object.listPrice);
    }
    if (object.name != null) {
      generator.writeStringField("name", object.name);
    }
    if (object.priceHtml != null) {
      generator.writeStringField("priceHtml", object.priceHtml);
    }
    if (object.sourceImageURL != null) {
      generator.writeStringField("sourceImageURL", object.sourceImageURL);
    }
    if (object.typeImageURL != null) {
      generator.writeStringField("typeImageURL", object.typeImageURL);
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
