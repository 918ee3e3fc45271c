package com.bralerix.model.app;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps DictDownloadData; dictInfo goes through DictDownloadInfo's mapper.
 */
public final class DictDownloadData$$JsonObjectMapper extends JsonMapper<DictDownloadData> {
    @Override
    public DictDownloadData parse(JsonParser jsonParser) throws IOException {
        DictDownloadData instance = new DictDownloadData();
        // A parser that has not yet been read from has no current token, so one step moves it onto
        // the opening brace; a parser already sitting on a value, as inside a larger document, is
        // used as it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // Any value other than an object, such as JSON null, a number or an array, is stepped
            // over whole and gives null rather than an empty instance.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After parseField the parser may still sit on the start of an object or array value
            // whose name was not matched; skipping its children moves past it so the next
            // nextToken lands on the following field name, while for a scalar value this does
            // nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DictDownloadData instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("needDown".equals(fieldName)) {
            // getValueAsInt gives 0 for a value it cannot turn into a number, such as "yes", so a
            // malformed needDown reads as 0.
            instance.needDown = jsonParser.getValueAsInt();
        } else if ("toDownLocale".equals(fieldName)) {
            instance.toDownLocale = jsonParser.getValueAsString(null);
        } else if ("dictInfo".equals(fieldName)) {
            instance.dictInfo = LoganSquare.mapperFor(DictDownloadInfo.class).parse(jsonParser);
        }
    }

    @Override
    public void serialize(DictDownloadData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // needDown is a primitive and is written every time, 0 included, while the string and the
        // nested object appear only when set.
        jsonGenerator.writeNumberField("needDown", object.needDown);
        if (object.toDownLocale != null) {
            jsonGenerator.writeStringField("toDownLocale", object.toDownLocale);
        }
        if (object.dictInfo != null) {
            jsonGenerator.writeFieldName("dictInfo");
            // The flag is true because only the field name was written here, so the nested mapper
            // must add its own braces.
            LoganSquare.mapperFor(DictDownloadInfo.class).serialize(object.dictInfo, jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
