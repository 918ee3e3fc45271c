/*
 * Shows a themed keyboard preview. It groups the inflated key labels, hint tags, icons, dividers
 * and key containers into lists so that each theme setting can be applied to a whole group at
 * once. The theme methods walk those lists. setKeyBorderStyle and setDefaultButtonStyle first
 * reset margins with applyMargins and end by styling the popup with applyPopupStyle. A tap on a
 * key logs its id and plays the current button effect on that key, unless type is 1.
 * playButtonEffect starts a main-thread handler that plays the same effect on random middle keys
 * three times. buttonEffect and tickCount are shared between the tap path and the handler.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.bralerix.font.FontInfo
import com.bralerix.model.CustomTheme2
import com.bralerix.widget.ViewVisibility
import com.synovik.inputmethod.databinding.ItemKeyboardViewLayoutBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.utils2.DisplayUtils
import app.keyboard.suggestion.EffectDispatcher
import keysound.ClickLogger
import app.graphics.BitmapUtils
import app.graphics.DensityUtils
import app.graphics.ScreenUtils
import java.io.FileInputStream
import java.util.Random

class KeyboardViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs
) {
    /**
     * Inflated in init with attachToParent true, so the layout's children become children of this
     * FrameLayout.
     */
    private val binding: ItemKeyboardViewLayoutBinding
    /**
     * tv1 to tv27, 27 views in all. These receive the text colour and typeface, and the random
     * effect target is picked from this list by index.
     */
    private val allTextViews: ArrayList<AppCompatTextView>
    /**
     * tv11 to tv27, also present in allTextViews. This list is only used to attach the click
     * listener.
     */
    private val keyLabels: ArrayList<AppCompatTextView>
    private val tagLabels: ArrayList<AppCompatTextView>
    /**
     * Holds only function5, which is also in keyContainers and bottomContainers. It gets the hint
     * text colour and, under border style 2, the space-key background.
     */
    private val spaceLabels: ArrayList<AppCompatTextView>
    private val functionLabels: ArrayList<AppCompatTextView>
    private val dividers: ArrayList<View>
    /**
     * Each icon's id must have an entry in iconDrawables; SparseIntArray.get returns 0 for an id
     * that has none.
     */
    private val icons: ArrayList<AppCompatImageView>
    /**
     * The ten tag containers, tv11 to tv26 (not tv27) and function5. Several views here also sit
     * in the left, right or bottom lists, and applyMargins applies those lists later, so their
     * values win.
     */
    private val keyContainers: ArrayList<View>
    private val functionContainers: ArrayList<View>
    private val leftContainers: ArrayList<View>
    private val rightContainers: ArrayList<View>
    private val bottomContainers: ArrayList<View>
    /**
     * Maps a view id to the drawable resource that is tinted for it. The gesture_line entry has no
     * matching view in icons, so the tint loops never read it.
     */
    private val iconDrawables: SparseIntArray
    /**
     * One shared listener, so every key routes through onKeyClicked.
     */
    private val clickListener = View.OnClickListener { v: View -> this.onKeyClicked(v) }

    /**
     * When set to 1, key taps neither log nor animate.
     */
    var type = 0
    /**
     * Null means no effect. Read by both the tap path and the timed handler.
     */
    private var buttonEffect: ButtonEffectItem? = null
    /**
     * Counts handler runs in the current burst. It is reset by playButtonEffect and after every
     * third run.
     */
    private var tickCount = 0

    init {
        binding = ItemKeyboardViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        allTextViews =
            arrayListOf(
                binding.tv1,
                binding.tv2,
                binding.tv3,
                binding.tv4,
                binding.tv5,
                binding.tv6,
                binding.tv7,
                binding.tv8,
                binding.tv9,
                binding.tv10,
                binding.tv11,
                binding.tv12,
                binding.tv13,
                binding.tv14,
                binding.tv15,
                binding.tv16,
                binding.tv17,
                binding.tv18,
                binding.tv19,
                binding.tv20,
                binding.tv21,
                binding.tv22,
                binding.tv23,
                binding.tv24,
                binding.tv25,
                binding.tv26,
                binding.tv27
            )

        keyLabels = arrayListOf(
            binding.tv11,
            binding.tv12,
            binding.tv13,
            binding.tv14,
            binding.tv15,
            binding.tv16,
            binding.tv17,
            binding.tv18,
            binding.tv19,
            binding.tv20,
            binding.tv21,
            binding.tv22,
            binding.tv23,
            binding.tv24,
            binding.tv25,
            binding.tv26,
            binding.tv27
        )

        tagLabels = arrayListOf(
            binding.tag1,
            binding.tag2,
            binding.tag3,
            binding.tag4,
            binding.tag5,
            binding.tag6,
            binding.tag7,
            binding.tag8,
            binding.tag9,
            binding.tag10
        )

        spaceLabels = arrayListOf(binding.function5)

        functionLabels = arrayListOf(binding.function3, binding.function4, binding.function6
        )

        dividers = arrayListOf(binding.divider1, binding.divider2)

        icons = arrayListOf(
            binding.icon1,
            binding.icon6,
            binding.icon8,
            binding.icon4,
            binding.icon5
        )

        // Each of these views gets the theme's key background in every border style.
        keyContainers = arrayListOf(
            binding.keyTagContainer1,
            binding.keyTagContainer2,
            binding.keyTagContainer3,
            binding.keyTagContainer4,
            binding.keyTagContainer5,
            binding.keyTagContainer6,
            binding.keyTagContainer7,
            binding.keyTagContainer8,
            binding.keyTagContainer9,
            binding.keyTagContainer10,
            binding.tv11,
            binding.tv12,
            binding.tv13,
            binding.tv14,
            binding.tv15,
            binding.tv16,
            binding.tv17,
            binding.tv18,
            binding.tv19,
            binding.tv20,
            binding.tv21,
            binding.tv22,
            binding.tv23,
            binding.tv24,
            binding.tv25,
            binding.tv26,
            binding.function5
        )

        functionContainers = arrayListOf(
            binding.iconContainer4,
            binding.iconContainer5,
            binding.function3,
            binding.iconContainer6,
            binding.function4,
            binding.function6,
            binding.iconContainer8
        )

        leftContainers = arrayListOf(
            binding.keyTagContainer1,
            binding.tv11,
            binding.iconContainer4,
            binding.function3
        )

        rightContainers = arrayListOf(
            binding.keyTagContainer10,
            binding.tv19,
            binding.iconContainer5,
            binding.iconContainer8
        )

        bottomContainers = arrayListOf(
            binding.function3,
            binding.iconContainer6,
            binding.function4,
            binding.function5,
            binding.function6,
            binding.iconContainer8
        )

        iconDrawables = SparseIntArray()
        // A view listed in more than one group is simply given the same listener again.
        bindClickListeners(
            keyLabels,
            tagLabels,
            spaceLabels,
            functionLabels,
            icons,
            dividers,
            keyContainers,
            functionContainers,
            leftContainers,
            rightContainers,
            bottomContainers
        )
        // These ids must match the ids of the views in icons, or the tint loops get resource 0.
        iconDrawables.put(R.id.icon1, R.drawable.more_option_button)
        iconDrawables.put(R.id.icon6, R.drawable.sym_keyboard_smiley_purple)
        iconDrawables.put(R.id.icon8, R.drawable.sym_keyboard_return_purple)
        iconDrawables.put(R.id.icon4, R.drawable.sym_keyboard_shift_locked_purple)
        iconDrawables.put(R.id.icon5, R.drawable.sym_keyboard_delete_purple)
        iconDrawables.put(R.id.gesture_line, R.drawable.ic_generic_custom_theme_gesture_line)
    }

    /**
     * Also sets the listener on the root view, so taps on empty keyboard area reach onKeyClicked
     * and are dropped by its first check.
     */
    private fun bindClickListeners(vararg sets: List<View>) {
        for (set in sets) {
            for (view in set) {
                view.setOnClickListener(this.clickListener)
            }
        }
        binding.kbRootView.setOnClickListener(this.clickListener)
    }

    /**
     * The checks run in order: root taps are ignored, taps are ignored when type is 1, and any
     * other view's id is recorded before its effect plays.
     */
    private fun onKeyClicked(v: View) {
        val id = v.id
        if (id == R.id.kbRootView) {
            return
        }
        if (this.type == 1) {
            return
        }
        ClickLogger.getInstance().record(id)
        animateButton(v)
    }

    /**
     * The margin m comes from a dimension resource. Keys, function keys and the space key get m on
     * both sides. The left column then has its left margin raised to 2m, the right column its
     * right margin, and the bottom row its bottom margin. For example, keyTagContainer1 ends with
     * left 2m and right m, and function3 ends with left 2m, right m and bottom 2m.
     */
    private fun applyMargins() {
        val margin = getResources().getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)
        for (container in keyContainers) {
            val lp = container.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = margin
                lp.rightMargin = margin
            }
            // Reassigning the params makes the view request a new layout, so changes to the params
            // object take effect.
            container.setLayoutParams(lp)
        }

        for (container in functionContainers) {
            container.setBackgroundColor(Color.TRANSPARENT)
            val lp = container.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = margin
                lp.rightMargin = margin
            }
            container.setLayoutParams(lp)
        }

        for (container in spaceLabels) {
            val lp = container.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = margin
                lp.rightMargin = margin
            }
            container.setLayoutParams(lp)
        }

        for (view in leftContainers) {
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.leftMargin = margin * 2
            }
            view.setLayoutParams(lp)
        }

        for (view in rightContainers) {
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.rightMargin = margin * 2
            }
            view.setLayoutParams(lp)
        }

        for (view in bottomContainers) {
            view.setBackgroundColor(Color.TRANSPARENT)
            val lp = view.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.bottomMargin = margin * 2
            }
            view.setLayoutParams(lp)
        }

        // The widths are fractions of the screen width. On a 1080 px screen, widthKey is 162,
        // widthFunction is 129 (129.6 truncated) and widthSmall is 81.
        val screenWidth = DisplayUtils.getScreenWidth()

        val widthKey = (screenWidth * 0.15f).toInt()
        val widthFunction = (screenWidth * 0.12f).toInt()
        val widthSmall = (screenWidth * 0.075f).toInt()

        // These casts need the four views' parent to be a LinearLayout; otherwise as throws
        // ClassCastException.
        val layoutParams1 = binding.iconContainer4.layoutParams as LinearLayout.LayoutParams
        layoutParams1.width = widthKey
        binding.iconContainer4.layoutParams = layoutParams1

        val layoutParams2 = binding.iconContainer5.layoutParams as LinearLayout.LayoutParams
        layoutParams2.width = widthKey
        binding.iconContainer5.layoutParams = layoutParams2

        val layoutParams3 = binding.function3.layoutParams as LinearLayout.LayoutParams
        layoutParams3.width = widthFunction
        binding.function3.layoutParams = layoutParams3

        val layoutParams4 = binding.iconContainer6.layoutParams as LinearLayout.LayoutParams
        layoutParams4.width = widthSmall
        binding.iconContainer6.layoutParams = layoutParams4
    }

    /**
     * This method modifies the theme object: it forces the popup colour's alpha to 255. The flat
     * flag picks the popup content height. A theme that is not old style supplies its own drawable
     * and the method returns. Old style loads the resource background and tints it only if it is a
     * ShapeDrawable or a GradientDrawable; any other type is left as loaded.
     */
    private fun applyPopupStyle(ctx: Context, theme: CustomTheme2) {
        theme.popupBackgroundColor =
            BitmapUtils.colorWithAlpha(
                255,
                theme.popupBackgroundColor
            )
        setPopupLayoutParams(theme.getButtonInfo().isFlat())
        if (!theme.getButtonInfo().isOldStyle) {
            binding.popupContent.setBackground(theme.createPopupDrawable(ctx))
            return
        }
        // getBackground then returns the drawable loaded from this resource, and that drawable is
        // recoloured below.
        binding.popupContent.setBackgroundResource(R.drawable.keyboard_key_popup_background)
        val bkg = binding.popupContent.getBackground()
        if (bkg is ShapeDrawable) {
            bkg.getPaint().setColor(theme.popupBackgroundColor)
        } else if (bkg is GradientDrawable) {
            bkg.setColor(theme.popupBackgroundColor)
        }
        binding.popupContent.setBackground(bkg)
    }

    private fun show() {
        setVisibility(View.VISIBLE)
    }

    /**
     * Nothing happens when there is no effect or the preview path is empty. Each tap decodes the
     * bitmap from file again, and any Throwable is swallowed, so a missing or undecodable file
     * only skips the effect.
     */
    private fun animateButton(v: View) {
        if (this.buttonEffect != null) {
            try {
                val imgPath: String = this.buttonEffect!!.pickPreviewPath()
                if (!TextUtils.isEmpty(imgPath)) {
                    // use closes the stream even when decoding throws.
                    val source = FileInputStream(imgPath).use { BitmapFactory.decodeStream(it) }
                    EffectDispatcher.playEffectOnView(
                        binding.layoutButtonAnimator,
                        this.buttonEffect!!.type,
                        source, v
                    )
                }
            } catch (_: Throwable) {
            }
        }
    }

    // Plays the effect on a random key, three times in a row at 500 ms intervals.
    private val animHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            // The return statements inside try leave handleMessage before tickCount is incremented
            // and before anything is rescheduled. A hidden root or a null effect therefore ends
            // the burst.
            override fun handleMessage(msg: Message) {
                if (binding.root.getVisibility() != View.VISIBLE) {
                    return
                }
                try {
                    if (buttonEffect == null) {
                        return
                    }

                    // With 27 views, nextInt(13) gives 0 to 12; adding 27 / 4 = 6 gives indices 6
                    // to 18, that is, tv7 to tv19.
                    val viewIndex: Int =
                        Random().nextInt(allTextViews.size / 2) + allTextViews.size / 4
                    // Unlike animateButton, this path has no empty-path check. An unreadable path
                    // throws, the exception is caught below, and the tick is still counted.
                    EffectDispatcher.playEffectOnView(
                        binding.layoutButtonAnimator,
                        buttonEffect!!.type,
                        FileInputStream(buttonEffect!!.pickPreviewPath()).use { BitmapFactory.decodeStream(it) },
                        allTextViews.get(viewIndex)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs 1 and 2 reschedule after 500 ms; run 3 gives 3 % 3 == 0 and resets. With
                // the 200 ms start from playButtonEffect, the effect plays at about 200, 700 and
                // 1200 ms.
                tickCount++
                if (tickCount % 3 == 0) {
                    tickCount = 0
                } else {
                    this.sendEmptyMessageDelayed(0, 500)
                }
            }
        }

    /**
     * Besides colouring the dividers, this makes them and layoutFunction visible again. Border
     * styles 1 and 2 hide the dividers, and this method is how style 0 and the default style show
     * them.
     */
    private fun setDividerColor(@ColorInt color: Int) {
        for (divider in dividers) {
            divider.setBackgroundColor(color)
            divider.setVisibility(View.VISIBLE)
        }
        binding.layoutFunction.setBackgroundColor(color)
        ViewVisibility.show(binding.layoutFunction)
    }

    /**
     * RGB_565 has no alpha channel. The background view's own background drawable, or white if it
     * has none, is therefore painted first, and then the whole view is drawn over it. Before
     * layout, the width or height is 0, createBitmap throws, and the method returns null.
     */
    fun getViewBitmap(): Bitmap? {
        var result: Bitmap? = null
        try {
            result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565)
            val c = Canvas(result)
            // 背景
            val bkg: Drawable? =  binding.background.getBackground()
            if (bkg != null) {
                bkg.draw(c)
            } else {
                c.drawColor(Color.WHITE)
            }
            // 绘制画面
            this.draw(c)
        } catch (err: Exception) {
            err.printStackTrace()
            result = null
        }
        return result
    }

    /**
     * Same as setKeyBorderStyle; kept as a separate entry point.
     */
    fun applyKeyBorders(theme: CustomTheme2) {
        setKeyBorderStyle(theme)
    }

    /**
     * Null-tolerant variant: a null theme leaves the keys unchanged.
     */
    fun applyKeyBordersIfSet(theme: CustomTheme2?) {
        if (theme == null) {
            return
        }
        setKeyBorderStyle(theme)
    }

    /**
     * Labels and tinted icons become opaque white. Tags and the space label get alpha 102, about
     * 40 percent of 255.
     */
    fun resetTextColors() {
        val textColor: Int = BitmapUtils.colorWithAlpha(255, Color.WHITE)
        for (view in allTextViews) {
            view.setTextColor(textColor)
        }
        for (view in functionLabels) {
            view.setTextColor(textColor)
        }
        for (icon in icons) {
            icon.setImageBitmap(
                BitmapUtils.tintResource(
                    getResources(),
                    iconDrawables.get(icon.id),
                    textColor
                )
            )
        }
        val hintColor: Int = BitmapUtils.colorWithAlpha(102, Color.WHITE)
        for (view in tagLabels) {
            view.setTextColor(hintColor)
        }
        for (view in spaceLabels) {
            view.setTextColor(hintColor)
        }
    }

    /**
     * Touches only allTextViews, so the tags and function labels keep their current typeface.
     */
    fun resetTypeface() {
        val typeface: Typeface = Typeface.DEFAULT
        for (view in allTextViews) {
            view.setTypeface(typeface)
        }
    }

    /**
     * Runs after init when this view is inflated from XML, so binding is already set. The popup is
     * sized for the flat style by default.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setPopupLayoutParams(true)
        ViewVisibility.hide(binding.addition)
    }

    /**
     * The effect is stored before the type check. Type 0 therefore returns without starting a
     * burst, but taps still use the stored effect. A null effect does start a burst, which then
     * stops at the handler's null check. Pending messages are cleared first, so a repeated call
     * restarts the burst instead of running two at once.
     */
    fun playButtonEffect(buttonEffect: ButtonEffectItem?) {
        this.buttonEffect = buttonEffect
        if (this.buttonEffect != null && this.buttonEffect!!.type == 0) {
            return
        }
        if (binding.root.getVisibility() != View.VISIBLE) {
            show()
        }
        this.tickCount = 0
        animHandler.removeCallbacksAndMessages(null)
        animHandler.sendEmptyMessageDelayed(0, 200)
    }

    /**
     * Only stores the effect; later taps and any burst already running pick it up.
     */
    fun setCurrentButtonEffect(buttonEffect: ButtonEffectItem?) {
        this.buttonEffect = buttonEffect
    }

    /**
     * Like border style 0, but the key containers are cleared to transparent instead of getting
     * the theme's key background. The dividers are shown in the divider colour, with the key
     * border opacity as alpha.
     */
    fun setDefaultButtonStyle(theme: CustomTheme2?) {
        if (theme == null) {
            return
        }
        val alpha: Int = theme.keyBorderOpacity
        val backgroundColor: Int = theme.dividerColor
        val ctx: Context? = getContext().getApplicationContext()
        applyMargins()
        for (view in keyContainers) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        for (view in functionContainers) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        setDividerColor(BitmapUtils.colorWithAlpha(alpha, backgroundColor))
        applyPopupStyle(ctx!!, theme)
    }

    //设置键盘背景
    fun setKbBackground(bitmap: Bitmap?) {
        // getViewBitmap draws this image together with the rest of the view, not in its separate
        // background step.
        binding.background.setImageBitmap(bitmap)
    }

    fun setKbBackgroundDrawable(drawable: Drawable?) {
        binding.background.setImageDrawable(drawable)
    }

    /** Re-applies the theme's key text colour, key font and key borders. */
    fun updateTheme(theme: CustomTheme2) {
        setKbTextColor(theme)
        setKbTextFont(theme)
        applyKeyBordersIfSet(theme)
    }

    /**
     * Labels and icon tints use the theme's text colour; tags and the space label use its hint
     * label colour.
     */
    fun setKbTextColor(theme: CustomTheme2) {
        val textColor: Int = theme.textColor
        for (view in allTextViews) {
            view.setTextColor(textColor)
        }
        // function3, function4 and function6 are not in allTextViews, so they are coloured here
        // separately.
        for (i in functionLabels.indices) {
            functionLabels[i].setTextColor(textColor)
        }
        for (icon in icons) {
            icon.setImageBitmap(
                BitmapUtils.tintResource(
                    getResources(),
                    iconDrawables.get(icon.id),
                    textColor
                )
            )
        }
        val hintTextColor: Int = theme.hintLabelColor
        for (view in tagLabels) {
            view.setTextColor(hintTextColor)
        }
        for (view in spaceLabels) {
            view.setTextColor(hintTextColor)
        }
    }

    /**
     * A theme with no font falls back to Typeface.DEFAULT. Only allTextViews change, so tags and
     * function labels keep their typeface.
     */
    fun setKbTextFont(theme: CustomTheme2) {
        val info: FontInfo? = theme.font
        if (info == null) {
            resetTypeface()
            return
        }
        val ctx: Context? = getContext().getApplicationContext()
        val typeface: Typeface = info.createTypeface(ctx)
        for (view in allTextViews) {
            view.setTypeface(typeface)
        }
    }

    /**
     * Style 0 gives key backgrounds and shows alpha-tinted dividers. Style 1 gives key backgrounds
     * and hides the dividers and the function bar colour. Style 2 does the same as 1 and also
     * gives function and space keys their own backgrounds. Any other value applies only margins
     * and the popup style.
     */
    fun setKeyBorderStyle(theme: CustomTheme2) {
        val style: Int = theme.getKeyBorderStyle()
        val alpha: Int = theme.keyBorderOpacity
        val dividerColor: Int = theme.dividerColor
        val ctx: Context? = getContext().getApplicationContext()
        applyMargins()
        when (style) {
            0 -> {
                for (view in keyContainers) {
                    // Each container gets its own drawable from the theme rather than sharing one
                    // instance.
                    val bgDrawable: Drawable = theme.createKeyBackground(ctx)
                    view.setBackground(bgDrawable)
                }
                for (view in functionContainers) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
                setDividerColor(BitmapUtils.colorWithAlpha(alpha, dividerColor))
            }

            1 -> {
                for (view in dividers) {
                    view.setVisibility(View.INVISIBLE)
                }
                binding.layoutFunction.setBackgroundColor(Color.TRANSPARENT)

                for (view in keyContainers) {
                    view.setBackground(theme.createKeyBackground(ctx))
                }
                for (view in functionContainers) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }

            2 -> {
                for (view in dividers) {
                    view.setVisibility(View.INVISIBLE)
                }
                binding.layoutFunction.setBackgroundColor(Color.TRANSPARENT)
                for (view in keyContainers) {
                    view.setBackground(theme.createKeyBackground(ctx))
                }
                for (view in functionContainers) {
                    view.setBackground(theme.createFunctionKeyBackground(ctx))
                }
                // function5 is also in keyContainers, so this replaces the key background it was
                // given just above.
                for (view in spaceLabels) {
                    view.setBackground(theme.createSpaceKeyBackground(ctx))
                }
            }
        }
        // Runs for every style, including unknown ones.
        applyPopupStyle(ctx!!, theme)
    }

    //設置Popup样式
    fun setPopupLayoutParams(isFlat: Boolean) {
        // The popup is one ninth of the screen width after a 16 dp margin on each side. Example:
        // 1080 px at density 3 gives margin 48, width (1080 - 96) / 9 = 109, end margin 48 + 109 =
        // 157. The bottom margin is 10 dp plus two key heights.
        val context: Context = getContext()
        val margin: Int = DensityUtils.dpToPx(context, 16f)
        val width: Int = (ScreenUtils.getScreenWidth(context) - margin * 2) / 9
        val marginEnd: Int = margin + width

        val keyHeight: Int = context.getResources()
            .getDimensionPixelSize(R.dimen.custom_keyboard_key_height)

        val toolbarHeight: Int
        if (isFlat) {
            toolbarHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_flat)
        } else {
            toolbarHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.custom_keyboard_popup_content_height_normal)
        }
        val containerHeight = DensityUtils.dpToPx(context, 10f) + keyHeight * 2

        // The popup's parent must be a FrameLayout for this cast to succeed.
        val popupLayoutParams = binding.popup.layoutParams as FrameLayout.LayoutParams
        popupLayoutParams.width = width
        popupLayoutParams.rightMargin = marginEnd
        popupLayoutParams.bottomMargin = containerHeight
        binding.popup.layoutParams = popupLayoutParams

        val popupContentParams = binding.popupContent.layoutParams
        popupContentParams.height = toolbarHeight
        binding.popupContent.layoutParams = popupContentParams

        // tv27 is not in keyContainers, so only this line sets its height, to one key height.
        val functionKeyParams = binding.tv27.layoutParams
        functionKeyParams.height = keyHeight
        binding.tv27.layoutParams = functionKeyParams
    }

    companion object
}
