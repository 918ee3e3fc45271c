package com.quaberia.diy.theme.res.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * The bundled icon of a local sound, named by its icon field; an unknown or missing name gives the
 * generic sound image.
 */
fun Sound.getLocalSoundDrawable(context: Context): Drawable? {
    val name = icon
    val resId = if (name.isNullOrEmpty()) 0 else context.resources.getIdentifier(name, "drawable", context.packageName)
    return ContextCompat.getDrawable(context, if (resId != 0) resId else R.drawable.sound_item_img)
}
