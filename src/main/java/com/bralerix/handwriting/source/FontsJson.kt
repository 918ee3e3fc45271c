package com.bralerix.handwriting.source

import app.json.GsonHolder
import com.bralerix.handwriting.model.other.FontOtherExtra
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.FontInfoExtra
import com.bralerix.handwriting.model.svg.CharacterSvg
import com.google.gson.reflect.TypeToken

/** The JSON columns of the font tables, read back the way [FontsDBSource] writes them. */

internal fun <T> failure(message: String): Result<T> = Result.failure(IllegalStateException(message))

internal fun parseCharInfoJson(json: String): ArrayList<CharInfo> =
    GsonHolder.getGson().fromJson(json, object : TypeToken<ArrayList<CharInfo>>() {}.type)
        ?: ArrayList()

internal fun parseCharacterSvgs(json: String): List<CharacterSvg> =
    GsonHolder.getGson().fromJson(json, object : TypeToken<ArrayList<CharacterSvg>>() {}.type)
        ?: ArrayList()

internal fun parseFontInfo(extra: String?): FontInfoExtra? =
    if (extra.isNullOrEmpty()) null else GsonHolder.getGson().fromJson(extra, FontInfoExtra::class.java)

internal fun parseFontOther(extra: String?): FontOtherExtra? =
    if (extra.isNullOrEmpty()) null else GsonHolder.getGson().fromJson(extra, FontOtherExtra::class.java)
