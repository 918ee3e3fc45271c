/*
 * Binds one DIY sound item to a RecyclerView row: a preview image is chosen by the sound's type,
 * then the selection and download overlays are shown or hidden from the sound's flags. create
 * inflates the row's binding, and bind is called for each row it shows, so every view it touches
 * is reset on each bind.
 */
package com.quaberia.diy.theme.res.sound.vh

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.synovik.inputmethod.databinding.ItemDiySoundViewHolderBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.ThemeManager

class DiySoundViewHolder(
    private val binding: ItemDiySoundViewHolderBinding
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("DiscouragedApi")
    private fun setPreview(context: Context, res: Sound) {
        // Cancels any Glide request left from this row's previous item, so a late remote image
        // cannot overwrite the preview set below for a non-server type.
        Glide.with(context).clear(binding.ivContent)
        when (res.type) {

            // 默认音效
            4 -> {
                // Type 4 shows the current theme's icon, and falls back to the launcher mipmap
                // when there is no current theme or it has no icon.
                val icon = ThemeManager.getInstance().currentTheme?.icon
                if (icon == null) {
                    binding.ivContent.setImageResource(R.mipmap.ic_launcher_keyboard)
                } else {
                    binding.ivContent.setImageDrawable(icon)
                }
            }

            // 服务器自定义音效
            5 -> {
                Glide.with(context)
                    .load(res.preview)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivContent)
            }

            // 嵌入本地音效
            else -> {
                val resources: Resources = context.resources
                try {
                    val icon = res.icon
                    // Looks the icon name up as a drawable in the app package; getIdentifier gives
                    // 0 when nothing matches, and a null name is also treated as 0, so both cases
                    // use the default sound image.
                    val resId: Int = if (icon == null) 0 else resources.getIdentifier(icon, "drawable", context.packageName)
                    val imageId = if (resId != 0) resId else R.drawable.sound_item_img
                    binding.ivContent.setImageDrawable(
                        ContextCompat.getDrawable(context, imageId),
                    )
                } catch (e: Exception) {
                    // Any failure while resolving or loading the drawable falls back to the same
                    // default image.
                    e.printStackTrace()
                    binding.ivContent.setImageResource(R.drawable.sound_item_img)
                }
            }
        }
    }

    fun bind(sound: DiySoundItem) {
        val soundRes = sound.sound
        val context = binding.root.context

        setPreview(context, soundRes)

        // The background and check mark share one flag, so they always show together; the loading
        // pair below works the same way.
        binding.bgSelected.visibility = if (soundRes.isSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (soundRes.isSelect) View.VISIBLE else View.GONE

        binding.bgLoading.visibility = if (soundRes.isDownloading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (soundRes.isDownloading) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiySoundViewHolder {
            // attachToParent is false because RecyclerView adds the row to the parent itself.
            val binding = ItemDiySoundViewHolderBinding.inflate(inflater, parent, false)
            return DiySoundViewHolder(binding)
        }
    }
}
