package com.quaberia.diy.theme.res.effect;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps id, download_url, effect_path_list, preview_icon and type only; title, key, lock, selected
 * and loading never pass through JSON.
 */
public final class ButtonEffectItem$$JsonObjectMapper extends JsonMapper<ButtonEffectItem> {
  @Override
  public ButtonEffectItem parse(JsonParser jsonParser) throws IOException {
    ButtonEffectItem instance = new ButtonEffectItem();
    if (jsonParser.o() == null) {
      jsonParser.o0();
    }
    // Input that is not an object yields null, not an empty item.
    if (jsonParser.o() != JsonToken.START_OBJECT) {
      jsonParser.p0();
      return null;
    }
    while (jsonParser.o0() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.m();
      jsonParser.o0();
      parseField(instance, fieldName, jsonParser);
      jsonParser.p0();
    }
    return instance;
  }

  @Override
  public void parseField(ButtonEffectItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A field name matching no branch is ignored and its value left at the default.
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.G());
    } else if ("download_url".equals(fieldName)) {
      instance.setDownloadUrl(jsonParser.m0(null));
    } else if ("effect_path_list".equals(fieldName)) {
      // A non-array value such as JSON null clears the list instead of keeping one set earlier.
      if (jsonParser.o() != JsonToken.START_ARRAY) {
        instance.setEffectPathList(null);
      } else {
        List<String> list1 = new ArrayList<String>();
        while (jsonParser.o0() != JsonToken.END_ARRAY) {
          String item1;
          item1 = jsonParser.m0(null);

          list1.add(item1);
        }
        instance.setEffectPathList(list1);
      }
    } else if ("preview_icon".equals(fieldName)) {
      instance.setPreviewIcon(jsonParser.m0(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.G());
    }
  }

  @Override
  public void serialize(ButtonEffectItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.l0();
    }
    jsonGenerator.w("id", object.getId());
    // Null strings are left out of the output, so parsing it back leaves them null.
    if (object.getDownloadUrl() != null) {
      jsonGenerator.n0("download_url", object.getDownloadUrl());
    }
    List<String> lklist = object.getEffectPathList();
    if (lklist != null) {
      jsonGenerator.m("effect_path_list");
      jsonGenerator.N();
      for (String lkitem : lklist) {
        // Null entries are skipped, so the written array can be shorter than the list in memory.
        if (lkitem != null) {
          jsonGenerator.m0(lkitem);
        }
      }
      jsonGenerator.h();
    }
    if (object.getPreviewIcon() != null) {
      jsonGenerator.n0("preview_icon", object.getPreviewIcon());
    }
    jsonGenerator.w("type", object.getType());
    if (writeStartAndEnd) {
      jsonGenerator.k();
    }
  }
}
