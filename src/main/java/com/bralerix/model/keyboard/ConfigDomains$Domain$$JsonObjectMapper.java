/*
 * Maps ConfigDomains.Domain, a flat object of three optional strings, to and from JSON using the
 * keys "domain_name", "domain_url" and "source_url".
 */
package com.bralerix.model.keyboard;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ConfigDomains$Domain$$JsonObjectMapper extends JsonMapper<ConfigDomains.Domain> {
  @Override
  public ConfigDomains.Domain parse(JsonParser jsonParser) throws IOException {
    ConfigDomains.Domain instance = new ConfigDomains.Domain();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Input that is not an object produces null, and the ViewDomains mapper stores that null in
      // its list as-is.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Discards the nested values of unrecognised keys. After a string field the call does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ConfigDomains.Domain instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("domain_name".equals(fieldName)) {
      // getValueAsString returns the given default, null, for a JSON null or for an object or
      // array. Numbers and booleans come back as their text.
      instance.domainName = jsonParser.getValueAsString(null);
    } else if ("domain_url".equals(fieldName)) {
      instance.domainUrl = jsonParser.getValueAsString(null);
    } else if ("source_url".equals(fieldName)) {
      instance.sourceUrl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ConfigDomains.Domain object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out of the output rather than written as JSON null.
    if (object.domainName != null) {
      jsonGenerator.writeStringField("domain_name", object.domainName);
    }
    if (object.domainUrl != null) {
      jsonGenerator.writeStringField("domain_url", object.domainUrl);
    }
    if (object.sourceUrl != null) {
      jsonGenerator.writeStringField("source_url", object.sourceUrl);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
