/*
 * Converts UpdateTipList to and from JSON with Jackson streaming calls and hands each element of
 * the "updateList" array to the UpdateTip mapper. parse walks the object's keys and passes each
 * one to parseField. serialize writes the same key back, so both directions use one key name.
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

public final class UpdateTipList$$JsonObjectMapper extends JsonMapper<UpdateTipList> {
  private static final JsonMapper<UpdateTip> COM_QISI_MODEL_APP_UPDATETIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(UpdateTip.class);

  @Override
  public UpdateTipList parse(JsonParser jsonParser) throws IOException {
    UpdateTipList instance = new UpdateTipList();
    // A parser that has not started has no current token, so it is advanced once. A parser already
    // placed on a nested value by an enclosing mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any value other than an object, including JSON null, is skipped and yields null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the whole value of a key that parseField ignored when that value is an object or
      // array, so the loop resumes at the next key. For scalars and for arrays already consumed,
      // it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UpdateTipList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("updateList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UpdateTip> tips = new ArrayList<UpdateTip>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object, such as null, parses to null and is still added, so
          // [{...}, null] yields a two-element list.
          UpdateTip tip = COM_QISI_MODEL_APP_UPDATETIP__JSONOBJECTMAPPER.parse(jsonParser);
          tips.add(tip);
        }
        instance.updateList = tips;
      } else {
        // A JSON null or any value other than an array sets the list to null.
        instance.updateList = null;
      }
    }
  }

  @Override
  public void serialize(UpdateTipList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<UpdateTip> updateList = object.updateList;
    if (updateList != null) {
      jsonGenerator.writeFieldName("updateList");
      jsonGenerator.writeStartArray();
      for (UpdateTip tip : updateList) {
        // Null elements are dropped, so the two-element list above is written back with one entry.
        if (tip != null) {
          COM_QISI_MODEL_APP_UPDATETIP__JSONOBJECTMAPPER.serialize(tip, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
