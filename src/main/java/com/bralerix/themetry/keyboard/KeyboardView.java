/*
 * Draws a preview of a keyboard layout and handles no touch input. setKeyboard must be called
 * first: it stores the layout and theme, reads ratios and paddings from resources, and asks for a
 * new measure and redraw. onMeasure sizes the view from the layout's width and height plus
 * padding, and onLayout derives an icon scale from the view width. onDraw draws the theme's
 * keyboardMask and then every key; each key is drawn by translating the canvas to the key's
 * top-left and drawing its background, label, hint and icon in key-local coordinates. When
 * theme.isNumpadVisible() is true, drawing happens inside an offscreen layer, and KeyMaskRenderer
 * flags choose which parts are drawn with DST_OUT to cut holes in that layer.
 */
package com.bralerix.themetry.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;
import com.bralerix.utils.EmojiCodeUtils;
import theme.BaseTheme;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * 键盘预览View,继承View,只负责绘制按键,不处理触摸事件
 */

public class KeyboardView extends View {

    /**
     * 10 and 32 are the character codes of newline and space; they are compared with key.keyCode
     * to special-case the enter and space keys.
     */
    private static final int KEYCODE_ENTER = 10;
    private static final int KEYCODE_SPACE = 32;

    /**
     * One drawable is shared by all keys; its state and bounds are reset for each key before it is
     * drawn.
     */
    private Drawable keyBackground;
    /**
     * Resolved lazily in getKeyTextColor and cleared in setKeyboard, so a new theme is read again.
     */
    private ColorStateList keyTextColors;
    /**
     * Text size is a fraction of key height: letterRatio for single-character labels, labelRatio
     * otherwise.
     */
    private float letterRatio;
    private float labelRatio;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Example: a view 1080px wide at density 3 gives 1080 / (3 * 360) = 1.0.
     */
    private float scale = 1f;    // 按View宽度计算的缩放比例,用于图标绘制
    private float hintPadding;
    private float hintVerticalPadding;
    private float hintLetterRatio;
    /**
     * Padding of keyBackground: the background is drawn larger than the key by this much and
     * offset up-left, so the key content keeps the keyWidth x keyHeight area.
     */
    private Rect keyPadding = new Rect();
    private Rect textBounds = new Rect();
    private KeyMaskRenderer maskRenderer;
    private RectF keyRect;
    private BaseTheme theme;

    /**
     * Memo of the last state set and its color. Comparing by reference works because getKeyState
     * returns shared static arrays.
     */
    private int lastTextColor;
    private int[] lastStateSet;

    private KeyboardLayout keyboard;


    public KeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public KeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 将可绘制对象设置成要绘制到View上面的bound位置
     */
    private void drawDrawable(Drawable drawable, Canvas canvas, int x, int y, int w, int h) {
        // 移动画布坐标系,和View Layout一样左上左边为原点.不过这里只是绘制按键不需要考虑此点
        canvas.translate(x, y);
        // Bounds start at 0,0 because the canvas has already been moved to x, y.
        drawable.setBounds(0, 0, w, h);
        // 将图像绘制到指定的位置
        drawable.draw(canvas);
        // 坐标系移回原处
        canvas.translate(-x, -y);
    }

    /**
     * 绘制按键提示字符
     */
    private void drawHint(KeyboardLayout.KeyboardKey key, Canvas canvas) {
        CharSequence hint = key.popupCharacters;
        if (TextUtils.isEmpty(hint)) {
            return;
        }

        textPaint.setTextSize(hintLetterRatio * key.keyHeight);
        textPaint.setColor(theme.resolveResId("keyHintLetterColor"));
        // 提示字符使用加粗字体
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Using at least the width of "8" keeps one-character hints at the same spot. With CENTER
        // alignment, x is the text centre; for example, keyWidth 100, hintPadding 6 and maxWidth
        // 20 give x = 84, so the text spans 74 to 94.
        float maxWidth = Math.max(measureTextWidth("8", textPaint),
                measureTextWidth(hint.toString(), textPaint));
        float x = key.keyWidth -
                hintPadding - maxWidth / 2;
        // -ascent() is positive, so the baseline falls one ascent below the key top, then moves up
        // by hintVerticalPadding.
        float y = -textPaint.ascent() - hintVerticalPadding;

        // The xfermode is set on the shared textPaint and cleared right after drawing, so later
        // text draws normally.
        if (maskRenderer != null && maskRenderer.isHintMasked()) {
            textPaint.setXfermode(maskRenderer.getXfermode());
        }

        canvas.drawText(hint, 0, hint.length(), x, y, textPaint);
        textPaint.setXfermode(null);
    }

    /**
     * 绘制按键图标,只针对没有label的按键,空格键除外
     *
     * @param key 按键model
     */
    private void drawIcon(Canvas canvas, KeyboardLayout.KeyboardKey key, Drawable icon) {
        // Icons are drawn only for keys without a label, and never for the space key.
        if (key.label != null || icon == null || key.keyCode == KEYCODE_SPACE) {
            return;
        }

        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        // A non-positive intrinsic size is skipped, which also prevents a division by zero in the
        // aspect ratio below.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 对图标的范围进行修改
        final int keyWidth = key.keyWidth;
        final int keyHeight = key.keyHeight;
        // Example: a 48x48 icon at scale 1.5 becomes 72x72; in a 60x80 key the width is clamped to
        // 60 and the height to 60/1 = 60, then it is centred at x=0, y=10.
        float iw = ((float) w) / h;
        float targetWidth = w * scale;
        float targetHeight = h * scale;
        if (keyWidth < targetWidth) {
            targetWidth = keyWidth;
            targetHeight = targetWidth / iw;
        }
        if (keyHeight < targetHeight) {
            targetHeight = keyHeight;
            targetWidth = targetHeight * iw;
        }
        Rect bounds = icon.getBounds();
        int iconWidth = Math.round(targetWidth);
        int iconHeight = Math.round(targetHeight);
        // setBounds is called only when the rounded size differs from the current bounds.
        if (targetWidth != bounds.right || targetHeight != bounds.bottom) {
            icon.setBounds(0, 0, iconWidth, iconHeight);
        }
        int x = Math.round((keyWidth - iconWidth) / 2f);
        int y = Math.round((keyHeight - iconHeight) / 2f);

        if (maskRenderer != null && maskRenderer.isIconMasked()) {
            maskRenderer.drawMasked(icon, canvas, x, y, iconWidth, iconHeight);
        } else {
            drawDrawable(icon, canvas, x, y, iconWidth, iconHeight);
        }

    }

    private void drawKey(Canvas canvas, KeyboardLayout.KeyboardKey key) {
        // The key's layout position is offset by the view's own padding.
        int x = key.centerX + getPaddingLeft();
        int y = key.keyY + getPaddingTop();
        // 平移到按键左上角绘制
        canvas.translate(x, y);
        drawKeyBackground(key, canvas);
        drawKeyContent(key, canvas);
        canvas.translate(-x, -y);
    }

    private void drawKeyBackground(KeyboardLayout.KeyboardKey key, Canvas canvas) {
        Drawable drawable = theme.decorateDrawableForKey(key, keyBackground);
        if (drawable == null) {
            return;
        }
        drawable.setState(key.getKeyState());
        // Example: keyWidth 90 with 4px left and right padding gives w = 98, drawn from x = -4.
        int w = key.keyWidth + keyPadding.left + keyPadding.right;
        int h = key.keyHeight + keyPadding.top + keyPadding.bottom;
        Rect bounds = drawable.getBounds();
        if (w != bounds.right || h != bounds.bottom) {
            drawable.setBounds(0, 0, w, h);
        }
        if (maskRenderer != null && maskRenderer.isBackgroundMasked()) {
            int x = -keyPadding.left;
            int y = -keyPadding.top;
            maskRenderer.drawMasked(drawable, canvas, x, y, w, h);
        } else {
            int x = -keyPadding.left;
            int y = -keyPadding.top;
            drawDrawable(drawable, canvas, x, y, w, h);
        }
    }

    private void drawKeyContent(KeyboardLayout.KeyboardKey key, Canvas canvas) {
        drawLabel(key, canvas);
        drawHint(key, canvas);
        // The icon is looked up by the key's outputCode index, not by its key code.
        drawIcon(canvas, key, theme.getDrawableById(key.outputCode));
    }

    private void drawKeyboardMask(Canvas canvas) {
        // Drawn across the whole view before the keys; inside a mask layer, this is what the
        // DST_OUT key parts cut through.
        final Drawable background = theme.resolveDrawable("keyboardMask");
        if (background != null) {
            final Drawable d = background.mutate();
            d.setBounds(0, 0, getWidth(), getHeight());
            d.draw(canvas);
        }
    }

    private void drawLabel(KeyboardLayout.KeyboardKey key, Canvas canvas) {
        CharSequence label = key.label;
        if (TextUtils.isEmpty(label)) {
            return;
        }
        // A single-character label is swapped for ZalleRio's code for that character only when
        // ZalleRio is supported and its style string is non-empty.
        if (ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
            if (label != null && label.length() == 1) {
                char labelChar = label.charAt(0);
                label = ZalleRio.getInstance().getZalleRioCode(labelChar, true);
            }
        }
        float ratio = labelRatio;
        Drawable indicator = theme.getKeyDrawableFor(key);
        // A theme drawable for the key replaces the text, except on enter. 5% of the width is kept
        // as side padding, then the drawable is fitted by width or by height. Example: key 100x50,
        // iw = 95, drawable 40x20 (aspect 2 > 1.9) gives w = 95, h = 47, x = 2, y = 1.
        if (indicator != null && key.getKeyCode() != KEYCODE_ENTER) {
            int iw;
            int x = 0;
            int y = 0;
            iw = key.keyWidth;
            final int ih = key.keyHeight;
            float paddingWidth = key.keyWidth * 0.05f;
            iw -= paddingWidth;
            int w;
            int h;
            final int intrinsicWidth = indicator.getIntrinsicWidth();
            final int intrinsicHeight = indicator.getIntrinsicHeight();
            if ((float) intrinsicWidth / intrinsicHeight > (float) iw / ih) {
                w = iw;
                h = w * intrinsicHeight / intrinsicWidth;
                x = (int) (paddingWidth / 2f);
                y = (ih - h) / 2;
            } else {
                w = ih * intrinsicWidth / intrinsicHeight;
                h = ih;
                x = iw - w;
                x = x / 2 + (int) (paddingWidth / 2f);
                y = 0;
            }
            if (maskRenderer != null && maskRenderer.isIconMasked()) {
                maskRenderer.drawMasked(indicator, canvas, x, y, w, h);
            } else {
                drawDrawable(indicator, canvas, x, y, w, h);
            }
            return;
        } else if (EmojiCodeUtils.countCharacters(key.label.toString()) == 1) {
            ratio = letterRatio;
        }

        boolean spaceKey = key.getKeyCode() == KEYCODE_SPACE;
        textPaint.setTextSize(ratio * key.keyHeight);
        if (spaceKey) {
            textPaint.setColor(theme.resolveResId("spacebarTextColor"));
            // setAlpha after setColor overrides the color's alpha with 128, about half opacity.
            textPaint.setAlpha(128);
        } else {
            textPaint.setColor(getKeyTextColor(key));
        }

        // A font from Font takes precedence over the default typefaces.
        Typeface typeface = Font.getInstance().getFontType(getContext());
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        } else if (spaceKey) {
            textPaint.setTypeface(Typeface.DEFAULT);
        } else {
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        float x = key.keyWidth / 2f;
        // With CENTER alignment, x is the key centre. The baseline puts the height of "M" in the
        // middle; for example, keyHeight 80 and an "M" height of 20 give y = 50, so "M" spans 30
        // to 50.
        float y = (key.keyHeight + measureTextHeight("M", textPaint)) / 2f;

        if (maskRenderer != null && maskRenderer.isLabelMasked()) {
            textPaint.setXfermode(maskRenderer.getXfermode());
        }

        canvas.drawText(label, 0, label.length(), x, y, textPaint);
        textPaint.setXfermode(null);
    }


    /**
     * 计算文本高度
     */
    private float measureTextHeight(String text, Paint paint) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0f;
        }
        // textBounds is a shared field, so each result is valid only until the next measure call.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    /**
     * 计算文字宽度
     * text要绘制的字符串
     * 画笔
     */
    private float measureTextWidth(String text, Paint paint) {
        if (TextUtils.isEmpty(text) || paint == null) {
            return 0f;
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    private boolean canUseMask() {
        return true;
    }

    private int getKeyTextColor(KeyboardLayout.KeyboardKey key) {
        if (keyTextColors == null) {
            keyTextColors = theme.resolveColorStateList("keyTextColor");
        }
        if (keyTextColors == null) {
            return Color.WHITE;
        }
        int[] drawableState = key.getKeyState();
        // Reference comparison; the color is looked up again only when the state array changes.
        if (lastStateSet != drawableState) {
            lastStateSet = drawableState;
            lastTextColor = keyTextColors.getColorForState(drawableState, Color.WHITE);
        }
        return lastTextColor;
    }

    /**
     * Must run before drawing, because onDraw and the key-drawing methods dereference theme.
     */
    public void setKeyboard(KeyboardLayout keyboard, BaseTheme toolkit) {
        this.keyboard = keyboard;
        this.theme = toolkit;
        keyTextColors = null;
        lastStateSet = null;
        keyBackground = toolkit.resolveDrawable("keyBackground");
        if (keyBackground != null) {
            keyBackground.getPadding(keyPadding);
        }
        Resources resources = getResources();
        hintPadding = resources.getDimensionPixelSize(R.dimen.key_hint_letter_padding);
        hintVerticalPadding = resources.getDimensionPixelSize(R.dimen.key_hint_letter_vertical_padding);
        // getFraction with base and pbase of 1 returns the raw fraction value.
        letterRatio = resources.getFraction(R.fraction.key_letter_ratio, 1, 1);
        labelRatio = resources.getFraction(R.fraction.key_label_ratio, 1, 1);
        hintLetterRatio = resources.getFraction(R.fraction.key_hint_letter_ratio, 1, 1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The measured size depends on the layout, so a new measure is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) return;
        int maskLayer = 0;
        // canUseMask always returns true, so masking depends only on theme being set and
        // theme.isNumpadVisible().
        final boolean hasMask = canUseMask() && theme != null && theme.isNumpadVisible();
        if (hasMask) {
            if (maskRenderer == null) {
                maskRenderer = new KeyMaskRenderer();
            }
            // The four flags are re-read from the theme on every frame.
            maskRenderer.setBackgroundMasked(theme.isLandscape());
            maskRenderer.setLabelMasked(theme.isSoundEnabled());
            maskRenderer.setHintMasked(theme.isCompact());
            maskRenderer.setIconMasked(theme.isVibrationEnabled());

            if (keyRect == null) {
                keyRect = new RectF();
            }
            keyRect.set(0, 0, getWidth(), getHeight());
            // Keys are drawn into an offscreen layer, so DST_OUT parts erase only that layer's
            // content. restoreToCount then composites it onto the view.
            maskLayer = canvas.saveLayer(keyRect, maskRenderer.getPaint(), Canvas.ALL_SAVE_FLAG);
            drawKeyboardMask(canvas);
        } else {
            drawKeyboardMask(canvas);
            // With no renderer, every key-drawing method takes its plain drawing branch.
            maskRenderer = null;
        }

        for (KeyboardLayout.KeyboardKey key : keyboard.getKeys()) {
            drawKey(canvas, key);
        }
        // maskLayer stays 0 only when no layer was saved.
        if (maskLayer != 0) {
            canvas.restoreToCount(maskLayer);
        }
    }

    /**
     * Recomputes scale as the view width divided by 360dp, the width used as a reference for icon
     * sizing.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 按照常用手机宽度估算坐标系密度
        scale = (right - left) / (getResources().getDisplayMetrics().density * 360);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no layout, the view is only as big as its padding.
        if (keyboard == null) {
            setMeasuredDimension(
                    getPaddingLeft() + getPaddingRight(),
                    getPaddingTop() + getPaddingBottom());
            return;
        }
        int width = keyboard.getKeyboardWidth()
                + getPaddingLeft() + getPaddingRight();
        // Falls back to the available width when it is less than the needed width plus 10px.
        // Example: need 1090, offered 1080; since 1080 < 1100, the width becomes 1080.
        if (MeasureSpec.getSize(widthMeasureSpec) < width + 10) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is always the layout height plus vertical padding, whatever the height spec
        // allows.
        setMeasuredDimension(width, keyboard.getKeyboardHeight() +
                +getPaddingTop() + getPaddingBottom());
    }
}
