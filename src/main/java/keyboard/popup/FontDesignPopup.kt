/*
 * A keyboard board module that shows the font-design popup above the input panel. createView
 * inflates the layout, keeps the binding and sets up the margin and close button. Closing hides
 * the module registered as STICKER_DESIGN_POP and turns colour off in StickerDesignGuide. The
 * popup counts as showing when its inflated root is visible.
 */
package keyboard.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import board.BoardModule
import com.bralerix.app.sticker.StickerDesignGuide
import com.synovik.inputmethod.databinding.PopKbFontDesignBinding
import app.utils.setClickListener
import app.image.DeviceInfo
import app.keyboard.suggestion.InputBoardHelper
import app.modules.ModuleType

class FontDesignPopup : BoardModule() {
    private var binding: PopKbFontDesignBinding? = null

    private fun setupViews(binding: PopKbFontDesignBinding) {
        (binding.clRoot.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The bottom margin is the keyboard panel height plus 38 dp, lifting the popup above
            // the panel. It is applied only when the layout params support margins.
            it.setMargins(0, 0, 0, InputBoardHelper.getKeyboardPanelHeight() + DeviceInfo.dpToPxInt(38))
        }
        with(binding.ivColorPopClose) {
            setClickListener(listener = ::onCloseClicked)
        }
    }

    private fun onCloseClicked(view: View) {
        InputBoardHelper.hideBoard(ModuleType.STICKER_DESIGN_POP)
        StickerDesignGuide.setColorEnabled(false)
    }

    override fun isShowing() = view?.visibility == View.VISIBLE

    override fun getLaunchMode(): BoardModule.LaunchMode {
        return BoardModule.LaunchMode.SINGLEINSTANCE
    }

    override fun createView(group: ViewGroup?): View {
        // With no parent group, the helper's context is used. attachToRoot is false, so attaching
        // the view is left to the caller.
        val context = group?.context ?: InputBoardHelper.getContext()
        return PopKbFontDesignBinding.inflate(LayoutInflater.from(context), group, false).also {
            binding = it
            setupViews(it)
        }.root
    }
}
