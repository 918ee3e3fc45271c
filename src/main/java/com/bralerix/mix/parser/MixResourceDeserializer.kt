/*
 * Turns a JSON object holding a sections array into a MixResourceDataSet. Each object section's
 * type and layout select a MixSectionType through findByTypeAndLayout. That type's parseClass
 * tells the Gson context which element class to build the items list from. Sections with no
 * matching type are still kept, but with null items. The top-level offset, title and key are read
 * last, after every section has been parsed.
 */
package com.bralerix.mix.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bralerix.mix.data.MixResourceDataSet
import com.bralerix.mix.data.MixResourceSectionItem
import java.lang.reflect.Type
import app.mix.helper.MixHelper

class MixResourceDeserializer : JsonDeserializer<MixResourceDataSet> {
    /**
     * Returns an empty data set when Gson passes any null argument. Otherwise every field read
     * with asInt or asString below is treated as required.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): MixResourceDataSet {
        // 没有数据直接返回空集合
        if (json == null || typeOfT == null || context == null) return MixResourceDataSet(
            title = null,
            key = null,
            sections = emptyList()
        )
        MixHelper.logDebug("**********解析器开始**********")
        val dataSet = json.asJsonObject
        val sections = ArrayList<MixResourceSectionItem>()
        val sectionsArray = dataSet["sections"].asJsonArray
        // The index counts every array element, including skipped non-object ones, so indices in
        // the log match positions in the JSON array rather than in the result list.
        sectionsArray?.forEachIndexed { index, element ->
            MixHelper.logDebug("开始解析第${index}个 section")
            // 不是 JSON 对象的 section 直接跳过
            if (element !is JsonObject) return@forEachIndexed
            val sectionJson = element
            // layout, grid and type are read with no null checks, so every object section must
            // carry all three. title and key may be absent or null.
            val layout = sectionJson["layout"].asInt
            val grid = sectionJson["grid"].asInt
            val type = sectionJson["type"].asInt
            // 标题
            val title = sectionJson["title"]?.takeIf { !it.isJsonNull }?.asString
            val key = sectionJson["key"]?.takeIf { !it.isJsonNull }?.asString
            // An unmatched pair such as type 3 with layout 5 yields null, so sectionData stays
            // null and the section is still added with no items.
            val mixSection: MixSectionType? = MixSectionType.findByTypeAndLayout(type, layout)
            MixHelper.logDebug("section[$index]: layout=$layout, grid=$grid, type=$type, title=$title, key=$key")
            MixHelper.logDebug("section[$index]: mixSealedType=${mixSection?.javaClass?.simpleName}, parseClass=${mixSection?.parseClass?.simpleName}")
            val sectionData = mixSection?.let {
                MixHelper.logDebug("开始解析sections中的items")
                // Builds the runtime type List<parseClass>. For example, type 14 with layout 40
                // gives List<HighlightItem>, so the context creates items of that class.
                val token = TypeToken.getParameterized(List::class.java, mixSection.parseClass).type
                context.deserialize<List<Any>>(sectionJson["items"], token).also { items ->
                    MixHelper.logDebug("解析items结束 size=${items?.size}")
                }
            }
            // Sections are appended in JSON array order, and the result keeps that order.
            sections.add(
                MixResourceSectionItem(
                    layout = layout,
                    grid = grid,
                    type = type,
                    title = title,
                    key = key,
                    items = sectionData
                )
            )
        }
        MixHelper.logDebug("**********解析结束**********")
        // The top-level offset, title and key must be present and non-null.
        return MixResourceDataSet(
            offset = dataSet["offset"].asInt,
            title = dataSet["title"].asString,
            key = dataSet["key"].asString,
            sections = sections
        )
    }

    companion object
}
