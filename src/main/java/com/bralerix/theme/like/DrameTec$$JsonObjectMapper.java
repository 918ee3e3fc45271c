/*
 * Reads and writes DrameTec objects as JSON through LoganSquare's Jackson streaming API. parse
 * walks one JSON object field by field and hands each value to parseField. parseField accepts
 * either the long name or a one-letter alias for each property and ignores unknown fields.
 * serialize writes only the long names, so data read in the short form is written back in the long
 * form.
 */
package com.bralerix.theme.like;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DrameTec$$JsonObjectMapper extends JsonMapper<DrameTec> {
  @Override
  public DrameTec parse(JsonParser jsonParser) throws IOException {
    DrameTec instance = new DrameTec();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as null or an array, is skipped whole and yields null
    // rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array the field held, so the next token read is the following
      // field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DrameTec object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("key".equals(fieldName) || "g".equals(fieldName)) {
      object.setKey(jsonParser.getValueAsString(null));
    } else if ("likedTime".equals(fieldName) || "k".equals(fieldName)) {
      // Jackson's getValueAsLong and getValueAsInt return 0 for values they cannot convert, so a
      // bad or null number becomes 0.
      object.setLikedTime(jsonParser.getValueAsLong());
    } else if ("pkg_name".equals(fieldName) || "h".equals(fieldName)) {
      object.setPkgName(jsonParser.getValueAsString(null));
    } else if ("preview".equals(fieldName) || "i".equals(fieldName)) {
      object.setPreviewUrl(jsonParser.getValueAsString(null));
    } else if ("vip".equals(fieldName) || "j".equals(fieldName)) {
      object.setVip(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(DrameTec object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // Null strings are left out, while likedTime and vip are primitives and are always written,
    // including 0.
    if (object.getKey() != null) {
      generator.writeStringField("key", object.getKey());
    }
    generator.writeNumberField("likedTime", object.getLikedTime());
    if (object.getPkgName() != null) {
      generator.writeStringField("pkg_name", object.getPkgName());
    }
    if (object.getPreviewUrl() != null) {
      generator.writeStringField("preview", object.getPreviewUrl());
    }
    generator.writeNumberField("vip", object.getVip());
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
