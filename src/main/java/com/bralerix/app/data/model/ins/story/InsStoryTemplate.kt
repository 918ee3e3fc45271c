package com.bralerix.app.data.model.ins.story

import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import kotlinx.parcelize.Parcelize

/**
 * One story (or puzzle wallpaper) template as the template lists (R.raw.story_template,
 * R.raw.puzzle_wallpaper, or the remote config text) give it: its key, title and the image the
 * story is built on, and the picture layers placed over it.
 */
@Keep
@Parcelize
data class InsStoryTemplate(
    val key: String?,
    val title: String?,
    val thumbUrl: String?,
    val imgUrl: String? = null,
    val layers: List<InsStoryTemplateLayer?>? = null
) : Item, Parcelable

/**
 * One picture layer of a template: its image, the rectangle it fills (fractions of the story, left,
 * top, right, bottom) and its mode (0 background, 1 foreground).
 */
@Keep
@Parcelize
data class InsStoryTemplateLayer(
    val url: String?,
    val x1: Float = 0f,
    val y1: Float = 0f,
    val x2: Float = 1f,
    val y2: Float = 1f,
    val type: Int = 0
) : Parcelable
