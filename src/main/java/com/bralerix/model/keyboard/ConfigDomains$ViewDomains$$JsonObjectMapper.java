/*
 * Converts ConfigDomains.ViewDomains, a "domains" array of Domain objects plus an integer
 * "position", to and from JSON. The Domain mapper parses and writes each array element. parse
 * hands every key to parseField. serialize writes the list only when it is non-null but always
 * writes position.
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ConfigDomains$ViewDomains$$JsonObjectMapper extends JsonMapper<ConfigDomains.ViewDomains> {
  private static final JsonMapper<ConfigDomains.Domain> COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_DOMAIN__JSONOBJECTMAPPER = LoganSquare.mapperFor(ConfigDomains.Domain.class);

  @Override
  public ConfigDomains.ViewDomains parse(JsonParser jsonParser) throws IOException {
    ConfigDomains.ViewDomains instance = new ConfigDomains.ViewDomains();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Input that is not an object yields null. If that input is an array, the parser is first
      // moved past its end.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After the "domains" array is read, the parser sits on its END_ARRAY, so this call does
      // nothing. It matters only for keys that were skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigDomains.ViewDomains instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("domains".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ConfigDomains.Domain> domainList = new ArrayList<ConfigDomains.Domain>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Elements that are not objects parse to null and keep their place in the list.
          ConfigDomains.Domain domain = COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_DOMAIN__JSONOBJECTMAPPER.parse(jsonParser);
          domainList.add(domain);
        }
        instance.domains = domainList;
      } else {
        // A repeated key overwrites: the last "domains" value wins, and a value that is not an
        // array sets the list to null.
        instance.domains = null;
      }
    } else if ("position".equals(fieldName)) {
      // getValueAsInt yields 0 for null or for values it cannot convert. A numeric string such as
      // "3" becomes 3.
      instance.position = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ConfigDomains.ViewDomains object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ConfigDomains.Domain> domains = object.domains;
    if (domains != null) {
      jsonGenerator.writeFieldName("domains");
      jsonGenerator.writeStartArray();
      for (ConfigDomains.Domain domain : domains) {
        if (domain != null) {
          COM_QISI_MODEL_KEYBOARD_CONFIGDOMAINS_DOMAIN__JSONOBJECTMAPPER.serialize(domain, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Written even when the input had no "position", so parsing {} and serializing the result
    // gives {"position":0}.
    jsonGenerator.writeNumberField("position", object.position);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
