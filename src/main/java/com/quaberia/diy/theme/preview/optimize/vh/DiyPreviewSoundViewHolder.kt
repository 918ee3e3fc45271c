/*
 * Binds a sound choice to a RecyclerView cell and picks its picture by the sound's type.
 * setPreview first clears any Glide request on the image view. It then does one of three things:
 * loads the preview URL, uses the current theme's icon with a launcher icon as fallback, or
 * resolves the sound's icon name to a drawable resource. bind reads the selection and download
 * state from the wrapped Sound, not from the DiySoundItem itself.
 */
package com.quaberia.diy.theme.preview.optimize.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.synovik.inputmethod.databinding.ItemDiyPreviewSoundViewHolderBinding

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import theme.ThemeManager

class DiyPreviewSoundViewHolder(
    private val binding: ItemDiyPreviewSoundViewHolderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DiyPreviewSoundViewHolder {
            val binding = ItemDiyPreviewSoundViewHolderBinding.inflate(
                inflater, parent, false
            )
            return DiyPreviewSoundViewHolder(binding)
        }
    }

    @SuppressLint("DiscouragedApi")
    private fun setPreview(context: Context, sound: Sound) {
        // Only the URL branch goes through Glide, so without this clear a pending load from the
        // cell's previous sound could replace the fixed drawable set by the other branches.
        Glide.with(context).clear(binding.ivContent)
        when (sound.type) {
            // preview image loaded from its url
            5 -> {
                Glide.with(context)
                    .load(sound.preview)
                    .placeholder(R.color.diy_item_res_place_holder)
                    .error(R.color.diy_item_res_place_holder)
                    .into(binding.ivContent)
            }
            // icon of the current theme
            4 -> {
                val baseTheme = ThemeManager.getInstance().currentTheme
                val icon = baseTheme?.getIcon()
                if (icon == null) {
                    binding.ivContent.setImageResource(R.mipmap.ic_launcher_keyboard)
                } else {
                    binding.ivContent.setImageDrawable(icon)
                }
            }
            else -> {
                val res = context.resources

                try {
                    val imgId = sound.icon?.let {
                        // getIdentifier looks the name up at runtime and returns 0 when no
                        // drawable has that name, and a null icon also gives 0. Both cases fall
                        // back to sound_item_img; for example, an unknown name resolves to 0 and
                        // the default image is shown.
                        res.getIdentifier(it, "drawable", context.packageName)
                    } ?: 0

                    val resId: Int = if (imgId == 0) {
                        R.drawable.sound_item_img
                    } else {
                        imgId
                    }

                    binding.ivContent.setImageDrawable(ContextCompat.getDrawable(context, resId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.ivContent.setImageResource(R.drawable.sound_item_img)
                }
            }
        }
    }

    fun bind(sound: DiySoundItem) {
        val mSound = sound.sound
        val context = binding.root.context

        setPreview(context, mSound)

        binding.bgSelected.visibility = if (mSound.isSelect) View.VISIBLE else View.GONE
        binding.ivSelected.visibility = if (mSound.isSelect) View.VISIBLE else View.GONE
        binding.bgLoading.visibility = if (mSound.isDownloading) View.VISIBLE else View.GONE
        binding.loadingBar.visibility = if (mSound.isDownloading) View.VISIBLE else View.GONE
    }
}
