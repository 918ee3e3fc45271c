/*
 * Converts EmojiList to and from JSON and delegates each element of the emoji_list array to the
 * Emoji mapper held in a static field. parse walks the top-level object and passes each field to
 * parseField, which builds a fresh ArrayList for the array. serialize writes the array and the
 * json_source string, each only when it is non-null.
 */
package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class EmojiList$$JsonObjectMapper extends JsonMapper<EmojiList> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every element.
   */
  private static final JsonMapper<Emoji> COM_QISI_MODEL_APP_EMOJI__JSONOBJECTMAPPER = LoganSquare.mapperFor(Emoji.class);

  @Override
  public EmojiList parse(JsonParser jsonParser) throws IOException {
    EmojiList instance = new EmojiList();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(EmojiList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("emoji_list".equals(fieldName)) {
      // Only an array fills the list. A JSON null, string or object under emoji_list sets it to
      // null, and the parse loop then skips any object value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Emoji> collection1 = new ArrayList<Emoji>();
        // Each nextToken lands on an element's first token, which the Emoji mapper consumes up to
        // its closing brace. For [{"id":1},{"id":2}] the list ends with two entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Emoji item1 = COM_QISI_MODEL_APP_EMOJI__JSONOBJECTMAPPER.parse(jsonParser);
          // A non-object element comes back as null and is still added, so [{},3] gives a
          // two-entry list whose second entry is null.
          collection1.add(item1);
        }
        instance.emojiList = collection1;
      } else {
        instance.emojiList = null;
      }
    } else if ("json_source".equals(fieldName)) {
      instance.jsonSource = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EmojiList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Emoji> lista1 = object.emojiList;
    // A null list omits the key entirely, whereas an empty list writes "emoji_list":[].
    if (lista1 != null) {
      jsonGenerator.writeFieldName("emoji_list");
      jsonGenerator.writeStartArray();
      for (Emoji item1 : lista1) {
        // Null entries are dropped on output, so the list parsed from [{},3] serializes as a
        // one-element array.
        if (item1 != null) {
          COM_QISI_MODEL_APP_EMOJI__JSONOBJECTMAPPER.serialize(item1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.jsonSource != null) {
      jsonGenerator.writeStringField("json_source", object.jsonSource);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
