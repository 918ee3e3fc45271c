package com.bralerix.app.data.model.ins.story

import android.os.Parcelable
import androidx.annotation.Keep
import com.bralerix.app.data.model.common.Item
import kotlinx.parcelize.Parcelize

/**
 * One story (or puzzle wallpaper) template as the template lists (R.raw.story_template,
 * R.raw.puzzle_wallpaper, or the remote config text) give it: its key, title and the image the
 * story is built on.
 */
@Keep
@Parcelize
data class InsStoryTemplate(
    val key: String?,
    val title: String?,
    val thumbUrl: String?
) : Item, Parcelable
