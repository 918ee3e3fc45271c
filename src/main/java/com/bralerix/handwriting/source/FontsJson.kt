package com.bralerix.handwriting.source

import app.json.GsonHolder
import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.node.NodeType
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken

/** The JSON columns of the font tables, read back the way [FontsDBSource] writes them. */

internal fun <T> failure(message: String): Result<T> = Result.failure(IllegalStateException(message))

/** Each node's [NodeType] names the [DrawNode] subclass it was saved from. */
private val nodeClasses = mapOf(
    NodeType.NODE_PAINT to PaintNode::class.java, NodeType.NODE_MOVE_TO to PathMoveNode::class.java,
    NodeType.NODE_QUAD_TO to PathQuadNode::class.java, NodeType.NODE_LINE_TO to PathLineNode::class.java
)

private val charInfoGson by lazy {
    GsonHolder.getGson().newBuilder().registerTypeAdapter(DrawNode::class.java, JsonDeserializer { node, _, context ->
        context.deserialize<DrawNode>(node, nodeClasses[node.asJsonObject["type"].asInt])
    }).create()
}

internal fun parseCharInfoJson(json: String): ArrayList<CharInfo> =
    charInfoGson.fromJson(json, object : TypeToken<ArrayList<CharInfo>>() {}.type) ?: ArrayList()

internal fun parseCharacterSvgs(json: String): List<CharacterSvg> =
    GsonHolder.getGson().fromJson(json, object : TypeToken<ArrayList<CharacterSvg>>() {}.type)
        ?: ArrayList()

internal fun parseFontInfo(extra: String?): FontInfoExtra? =
    if (extra.isNullOrEmpty()) null else GsonHolder.getGson().fromJson(extra, FontInfoExtra::class.java)

internal fun parseFontOther(extra: String?): FontOtherExtra? =
    if (extra.isNullOrEmpty()) null else GsonHolder.getGson().fromJson(extra, FontOtherExtra::class.java)
