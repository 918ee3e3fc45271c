/*
 * Converts Gif objects to and from JSON with the Jackson streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks one JSON object field by field and hands each
 * value to parseField, which fills the matching Gif field; keys it does not match are skipped. The
 * nested gif, mp4 and tiny_gif objects go through the shared Resource mapper in both directions.
 * serialize writes the same keys back, leaving out null references and null tag entries.
 */
package com.bralerix.model.keyboard.gif;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Gif$$JsonObjectMapper extends JsonMapper<Gif> {
  /**
   * Looked up once when the class loads and reused for the gif, mp4 and tiny_gif values in both
   * parsing and writing.
   */
  private static final JsonMapper<Gif.Resource> COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Gif.Resource.class);

  /**
   * Returns null instead of a Gif when the value is not a JSON object, such as a JSON null or an
   * array, after skipping past it so the caller's parser stays aligned.
   */
  @Override
  public Gif parse(JsonParser jsonParser) throws IOException {
    Gif instance = new Gif();
    // A fresh parser has no current token yet, so it is advanced here. A nested call arrives
    // already on START_OBJECT, so it is not advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, and the next token moves onto its value before
    // parseField reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the whole value when it is an object or array that parseField did not consume, such
      // as one under an unknown key. After a scalar, or after a nested Resource parse that ended
      // on END_OBJECT, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are matched exactly and case-sensitively, and an unmatched key leaves the instance
   * untouched.
   */
  @Override
  public void parseField(Gif instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("gif".equals(fieldName)) {
      instance.gif = COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // getValueAsInt converts where it can and falls back to 0, so "id":"42" gives 42 while
      // "id":null or "id":"abc" gives 0.
      instance.id = jsonParser.getValueAsInt();
    } else if ("index".equals(fieldName)) {
      instance.index = jsonParser.getValueAsInt();
    } else if ("mp4".equals(fieldName)) {
      instance.mp4 = COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("preview".equals(fieldName)) {
      // A JSON null or a non-scalar value yields null here.
      instance.preview = jsonParser.getValueAsString(null);
    } else if ("source".equals(fieldName)) {
      instance.source = jsonParser.getValueAsString(null);
    } else if ("source_id".equals(fieldName)) {
      instance.sourceId = jsonParser.getValueAsString(null);
    } else if ("tags".equals(fieldName)) {
      // Any non-array value, including JSON null, sets tags to null. Each array element goes
      // through getValueAsString, so ["a",7,null] becomes "a", "7" and null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item1 = jsonParser.getValueAsString(null);
          collection1.add(item1);
        }
        instance.tags = collection1;
      } else {
        instance.tags = null;
      }
    } else if ("tenorId".equals(fieldName)) {
      instance.tenorId = jsonParser.getValueAsString(null);
    } else if ("tiny_gif".equals(fieldName)) {
      instance.tinyGif = COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false only the fields are written, so a caller can place them inside an
   * object it opened itself.
   */
  @Override
  public void serialize(Gif object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.gif != null) {
      jsonGenerator.writeFieldName("gif");
      COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.serialize(object.gif, jsonGenerator, true);
    }
    // id and index are primitives and are always written, as 0 when never set.
    jsonGenerator.writeNumberField("id", object.id);
    jsonGenerator.writeNumberField("index", object.index);
    if (object.mp4 != null) {
      jsonGenerator.writeFieldName("mp4");
      COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.serialize(object.mp4, jsonGenerator, true);
    }
    if (object.preview != null) {
      jsonGenerator.writeStringField("preview", object.preview);
    }
    if (object.source != null) {
      jsonGenerator.writeStringField("source", object.source);
    }
    if (object.sourceId != null) {
      jsonGenerator.writeStringField("source_id", object.sourceId);
    }
    List<String> lList4 = object.tags;
    if (lList4 != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (String element4 : lList4) {
        // Null entries are dropped, so a list of "a" and null is written as ["a"] and reads back
        // with one element.
        if (element4 != null) {
          jsonGenerator.writeString(element4);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.tenorId != null) {
      jsonGenerator.writeStringField("tenorId", object.tenorId);
    }
    if (object.tinyGif != null) {
      jsonGenerator.writeFieldName("tiny_gif");
      COM_QISI_MODEL_KEYBOARD_GIF_GIF_RESOURCE__JSONOBJECTMAPPER.serialize(object.tinyGif, jsonGenerator, true);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
