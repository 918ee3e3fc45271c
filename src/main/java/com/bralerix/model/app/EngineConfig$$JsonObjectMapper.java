/*
 * Converts EngineConfig to and from JSON, sharing one EngineInfo mapper between parsing and
 * writing the array. parse walks the top-level fields. parseField reads defaultEngineType directly
 * and builds engineInfos by parsing each array element as an EngineInfo. serialize writes the
 * default type and then the list.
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

/**
 * Maps EngineConfig: defaultEngineType and the engineInfos list.
 */
public final class EngineConfig$$JsonObjectMapper extends JsonMapper<EngineConfig> {
    /**
     * Looked up once when the class loads instead of once per element.
     */
    private static final JsonMapper<EngineConfig.EngineInfo> ENGINE_INFO_MAPPER = LoganSquare.mapperFor(EngineConfig.EngineInfo.class);

    @Override
    public EngineConfig parse(JsonParser jsonParser) throws IOException {
        EngineConfig instance = new EngineConfig();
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
    public void parseField(EngineConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("defaultEngineType".equals(fieldName)) {
            instance.defaultEngineType = jsonParser.getValueAsInt();
        } else if ("engineInfos".equals(fieldName)) {
            // If engineInfos holds JSON null or any value that is not an array, the list is set to
            // null rather than left empty, so readers must handle null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<EngineConfig.EngineInfo> list = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is parsed from its own first token and an element that is not
                    // an object comes back null and is still added, so for
                    // [{"engineType":1,"engineVersion":3}, 5] the list holds one EngineInfo and
                    // then null.
                    list.add(ENGINE_INFO_MAPPER.parse(jsonParser));
                }
                instance.engineInfos = list;
            } else {
                instance.engineInfos = null;
            }
        }
    }

    @Override
    public void serialize(EngineConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Written even when no default engine type was read, as 0.
        jsonGenerator.writeNumberField("defaultEngineType", object.defaultEngineType);
        if (object.engineInfos != null) {
            jsonGenerator.writeFieldName("engineInfos");
            jsonGenerator.writeStartArray();
            for (EngineConfig.EngineInfo info : object.engineInfos) {
                // Null entries, such as those parse can add, are dropped here, so writing and
                // reading back can shorten the list.
                if (info != null) {
                    ENGINE_INFO_MAPPER.serialize(info, jsonGenerator, true);
                }
            }
            // An empty list still writes "engineInfos": [], while a null list writes no field at
            // all.
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
