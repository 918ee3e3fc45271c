/*
 * Maps GifSticker, which carries two independent lists, "gifList" of Gif and "stickerList" of
 * OnlineStickerObject, to and from JSON. Each list element is passed to the mapper for its own
 * type, and those mappers are looked up once into static fields. parse reads the keys in any order
 * through parseField. serialize writes gifList before stickerList and leaves out either list when
 * it is null.
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bralerix.model.keyboard.gif.Gif;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GifSticker$$JsonObjectMapper extends JsonMapper<GifSticker> {
  private static final JsonMapper<OnlineStickerObject> COM_QISI_MODEL_KEYBOARD_ONLINESTICKEROBJECT__JSONOBJECTMAPPER = LoganSquare.mapperFor(OnlineStickerObject.class);

  private static final JsonMapper<Gif> COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER = LoganSquare.mapperFor(Gif.class);

  @Override
  public GifSticker parse(JsonParser jsonParser) throws IOException {
    GifSticker instance = new GifSticker();
    if (jsonParser.getCurrentToken() == null) {
      // Moves a parser that has not started onto its first token. Nested calls arrive with the
      // parser already in place.
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returns null for input that is not an object, after skipping past an array so the parser
      // stays in step.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips objects or arrays under keys that parseField does not know, so the loop's next token
      // is a field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GifSticker instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("gifList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Gif> gifs = new ArrayList<Gif>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element starts at the current token. An entry that is not an object, such as
          // null, parses to null and is still added to the list.
          Gif gif = COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER.parse(jsonParser);
          gifs.add(gif);
        }
        instance.gifList = gifs;
      } else {
        // A null "gifList", or one that is not an array, sets the field to null whatever happens
        // to stickerList.
        instance.gifList = null;
      }
    } else if ("stickerList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<OnlineStickerObject> stickers = new ArrayList<OnlineStickerObject>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          OnlineStickerObject sticker = COM_QISI_MODEL_KEYBOARD_ONLINESTICKEROBJECT__JSONOBJECTMAPPER.parse(jsonParser);
          stickers.add(sticker);
        }
        instance.stickerList = stickers;
      } else {
        // The same rule holds for "stickerList": only an array yields a list, even an empty one.
        instance.stickerList = null;
      }
    }
  }

  @Override
  public void serialize(GifSticker object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Gif> gifList = object.gifList;
    if (gifList != null) {
      jsonGenerator.writeFieldName("gifList");
      jsonGenerator.writeStartArray();
      for (Gif gif : gifList) {
        // Null entries are skipped, so a list parsed from [{...}, null] serializes as a
        // one-element array.
        if (gif != null) {
          COM_QISI_MODEL_KEYBOARD_GIF_GIF__JSONOBJECTMAPPER.serialize(gif, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<OnlineStickerObject> stickerList = object.stickerList;
    if (stickerList != null) {
      jsonGenerator.writeFieldName("stickerList");
      jsonGenerator.writeStartArray();
      for (OnlineStickerObject sticker : stickerList) {
        if (sticker != null) {
          // Each sticker is written as a complete object because writeStartAndEnd is true.
          COM_QISI_MODEL_KEYBOARD_ONLINESTICKEROBJECT__JSONOBJECTMAPPER.serialize(sticker, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
