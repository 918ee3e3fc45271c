/*
 * Receives a drawable loaded by Glide and sets it as the editor's background, restoring the
 * default editor background when the load is cleared.
 */
package keyboard.board

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.synovik.inputmethod.databinding.BoardOwnFontExtraModuleBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/** Puts the sticker-design background image behind the own-font board's editor. */
class EditorBackgroundTarget(private val binding: BoardOwnFontExtraModuleBinding) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        binding.etContent.background = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Glide may reuse the drawable after clearing, so the editor must stop holding it here.
        binding.etContent.setBackgroundResource(R.drawable.bg_own_font_editor)
    }
}
