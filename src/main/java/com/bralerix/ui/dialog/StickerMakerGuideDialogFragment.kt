/*
 * Shows a dialog that cannot be cancelled, promoting a separate sticker app. initView wires the
 * close icon, the action text and the banner image to this fragment's onClick, sizes the banner
 * from the dialog width, records in StickerPrefs that the guide was shown and resets its count,
 * then logs a show event. The close icon dismisses and logs a close event. The action text and the
 * image both go through jumpToGPInstall, which dismisses first and then opens the Play Store
 * listing with a tracking tag.
 */
package com.bralerix.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.bralerix.ui.BaseDialogFragment
import com.bralerix.utils.DownloadHelper

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import base.AppContextHolder
import app.billing.TrackingSources
import app.common.Analytics
import app.graphics.DensityUtils
import app.graphics.ScreenUtils
import prefs.StickerPrefs

/*贴纸制作App引导弹窗*/
class StickerMakerGuideDialogFragment @JvmOverloads constructor(@LayoutRes override val getLayoutId: Int = R.layout.dialog_sticker_maker_guide) :
    BaseDialogFragment(), View.OnClickListener {

    /**
     * The width is recomputed from the current screen width on every read, minus 70 dp, and
     * initView reads it again to size the banner.
     */
    override val dialogWidth: Int
        get() = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 70f)

    override val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    override val windowAttributesDimAmount: Float
        get() = 0.6f

    override fun initView(contentView: View) {

        contentView.findViewById<ImageView>(R.id.iv_sticker_maker_diversion_close).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_sticker_maker_disersion_action).setOnClickListener(this)
        // If the image's layout params are not MarginLayoutParams, the as? cast yields null and
        // the size from the layout is kept.
        contentView.findViewById<ImageView>(R.id.iv_sticker_maker_img).apply {
            (this.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                val dialogWidth = this@StickerMakerGuideDialogFragment.dialogWidth
                this.width = dialogWidth
                // The height is 0.4861111 of the width, so an 870 px wide dialog gives an image
                // 422 px tall after truncation.
                this.height = (dialogWidth * 0.4861111f).toInt()
            }
            setBackgroundResource(R.drawable.img_pro_stickermaker)
            setOnClickListener(this@StickerMakerGuideDialogFragment)
        }
        StickerPrefs.setGuideShown(true)
        StickerPrefs.setGuideCount(0)
        Analytics.getInstance().logEvent("app_open_sticker_show", 2)
    }

    override val isDialogCancelable: Boolean
        get() = false

    override val isCanceledOnTouchOutside: Boolean
        get() = false

    private fun jumpToGPInstall() {
        dismissDialog()
        DownloadHelper.openGooglePlay(
            AppContextHolder.getInstance().context,
            "com.image.fun.stickers.create.maker",
            "keyboard_to_sticker_popup" + TrackingSources.UTM_CONTENT_SUFFIX
        )
        Analytics.getInstance().logEvent("app_open_sticker_install", 2)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_sticker_maker_diversion_close -> {
                dismissDialog()
                Analytics.getInstance().logEvent("app_open_sticker_close", 2)
            }
            R.id.tv_sticker_maker_disersion_action,
            R.id.iv_sticker_maker_img -> {
                jumpToGPInstall()
            }
        }
    }
}
