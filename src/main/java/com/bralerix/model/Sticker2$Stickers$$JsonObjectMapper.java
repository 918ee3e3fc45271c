/*
 * Reads and writes Sticker2.Stickers, one page of groups: pageNum as an int and stickers as an
 * array parsed group by group through the StickerGroup mapper. serialize always writes pageNum and
 * writes the list only when it is non-null.
 */
package com.bralerix.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Sticker2$Stickers$$JsonObjectMapper extends JsonMapper<Sticker2.Stickers> {
    private static final JsonMapper<Sticker2.StickerGroup> STICKER2_STICKERGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(Sticker2.StickerGroup.class);

    @Override
    public Sticker2.Stickers parse(JsonParser jsonParser) throws IOException {
        // The new instance starts with an empty list, so a reply without "stickers" keeps that
        // empty list, while an explicit non-array value sets it to null.
        Sticker2.Stickers instance = new Sticker2.Stickers();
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
    public void parseField(Sticker2.Stickers object, String fieldName, JsonParser jsonParser) throws IOException {
        if ("pageNum".equals(fieldName)) {
            // A missing or non-numeric pageNum gives 0, so only an explicit -1 marks the last
            // page.
            object.pageNum = jsonParser.getValueAsInt();
        } else if ("stickers".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Sticker2.StickerGroup> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // A JSON null element becomes a null entry, which getTargetStickerGroup then
                    // returns for that index.
                    arrayList.add(STICKER2_STICKERGROUP__JSONOBJECTMAPPER.parse(jsonParser));
                }
                object.stickers = arrayList;
            } else {
                object.stickers = null;
            }
        }
    }

    @Override
    public void serialize(Sticker2.Stickers object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        jsonGenerator.writeNumberField("pageNum", object.pageNum);
        List<Sticker2.StickerGroup> stickersList = object.stickers;
        if (stickersList != null) {
            jsonGenerator.writeFieldName("stickers");
            jsonGenerator.writeStartArray();
            for (Sticker2.StickerGroup element : stickersList) {
                // Null groups are left out of the output, so indexes can shift after a round trip.
                if (element != null) {
                    STICKER2_STICKERGROUP__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
