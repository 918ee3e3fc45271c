/*
 * Binds one action row of the preview list in one of two modes, chosen on each bind by the
 * cf_popup_config remote flag. One mode is a titled row that reports its text as a preview letter;
 * the other is a status row whose label and click follow the action's download status. The adapter
 * builds holders through create and calls bind for each position.
 */
package com.bralerix.zallerio.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.zallerio.preview.ZalleRioPreviewAction
import app.zallerio.preview.ZalleRioPreviewLetter
import app.zallerio.preview.ZalleRioPreviewListener
import com.bralerix.app.consts.isRemoteFlagOn
import com.bralerix.modularization.ZalleRio
import com.bralerix.widget.gone
import com.synovik.inputmethod.databinding.ItemZalleRioActionBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import status.CoolFontStatus as ZalleRioStatus

class ZalleRioActionViewHolder(
    private val binding: ItemZalleRioActionBinding,
    private val onItemClickListener: ZalleRioPreviewListener?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(action: ZalleRioPreviewAction?) {
        val context = binding.root.context
        // With the flag on, the row is styled here and bind returns early, so none of the status
        // handling below runs.
        if (isRemoteFlagOn("cf_popup_config")) {
            var actionText = context.getText(R.string.diy_page_cool_font_title).toString()
            // Without an action or a resource the plain title string is kept; otherwise ZalleRio
            // rewrites it using the resource.
            action?.resource?.let { resource ->
                actionText =
                    ZalleRio.getInstance().getZalleRioString(actionText, resource)
            }
            binding.btnAction.apply {
                text = actionText
                setTextColor(context.resources.getColor(R.color.text_first_level_color))
            }
            binding.root.setOnClickListener {
                // The click sends the shown text as a new letter with position 0, not the holder's
                // adapter position.
                onItemClickListener?.onPreviewLetter(ZalleRioPreviewLetter(actionText), 0)
            }

            binding.btnAction.setBackgroundColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.bg_zallerio_keyboard_button_color,
                    null
                )
            )

            binding.root.setCardBackgroundColor(
                ResourcesCompat.getColor(
                    binding.root.resources,
                    R.color.bg_zallerio_keyboard_button_color,
                    null
                )
            )

            binding.llPlaceholder.gone()
            return
        }
        // A null action or a null status falls back to ADD, so such a row reads as a download
        // button.
        val status = action?.status ?: ZalleRioStatus.ADD
        // LOCKED, ADD and DOWNLOADING have their own labels; every other status shows the apply
        // label.
        val actionText = when (status) {
            ZalleRioStatus.LOCKED -> context.getText(R.string.unlock)
            ZalleRioStatus.ADD -> context.getText(R.string.download)
            ZalleRioStatus.DOWNLOADING -> context.getText(R.string.downloading_text)
            else -> context.getText(R.string.action_apply_title)
        }
        binding.btnAction.text = actionText
        // Both the card and the button report the status captured at this bind, so a status change
        // reaches the click only after the adapter rebinds.
        binding.root.setOnClickListener {
            onItemClickListener?.onPreviewStatus(status)
        }
        binding.btnAction.setOnClickListener {
            onItemClickListener?.onPreviewStatus(status)
        }
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            onItemClickListener: ZalleRioPreviewListener?
        ): ZalleRioActionViewHolder {
            val binding = ItemZalleRioActionBinding.inflate(inflater, parent, false)
            return ZalleRioActionViewHolder(binding, onItemClickListener)
        }
    }
}
