/*
 * Draws the contents of single keyboard keys onto a Canvas for a KeyboardView: backgrounds, labels
 * or theme images in their place, icons, hint labels, a popup ellipsis, the space bar and row
 * dividers. The owning view calls init first, then drawKeyBackground and drawKey for each key.
 * drawKey runs its helpers in a fixed order and records the KeyParams only at the end, so the
 * cached Paints are rebuilt only when the style object changes. An optional DrawableBitmapCache
 * decides whether drawables go through its cached path and whether text paints get its Xfermode.
 * Three fade animators share one alpha field and lastKey to dim or fade the space-bar text, while
 * a separate animator steps hint frames on the key with code -11.
 */
package app.keyboard.suggestion;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import app.drawing.FunItem;
import app.graphics.DensityUtils;
import app.graphics.TypefaceUtils;
import app.subtype.KeyboardSubtype;
import app.allemex.AllemexManager;
import base.AppContextHolder;
import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.handwriting.model.other.FontOtherItem;
import com.bralerix.handwriting.other.FontOtherManager;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardId;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.modularization.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import hint.HintAnimationHelper;

import textutil.TextMeasure;

import theme.BaseTheme;
import theme.ThemeManager;

import keys.KeyParams;
import app.keyboard.internal.KeyboardView2;

/**
 * Keeps per-drawer caches (paints, drawables, insets) and animation state for the KeyboardView
 * given to init. The space-bar code dereferences leftArrow, rightArrow, micIcon and logoDrawable
 * without null checks, so init must have run before any space key is drawn.
 */
public class KeyboardDrawer {
    
    
    // Layout components
    private KeyboardView keyboardView;  // The keyboard view this drawer is associated with
    /**
     * When null, drawing is plain. Otherwise isSelected or isClipped send drawables through
     * drawCached, and isDimmed or isInverted attach its Xfermode to text paints.
     */
    private DrawableBitmapCache renderer;
    /**
     * Set in drawIcon to the key whose code is -11. The hint animator invalidates this key on each
     * frame change, and getPressedKey returns it.
     */
    private Key pressedKey;  // The language switch key that shows the hint animation

    /**
     * Space key recorded by drawSpaceBar. The dim, release and flash animators invalidate only
     * this key on each update.
     */
    private Key lastKey;
    /**
     * KeyParams from the previous drawKey call. The hint, bold and label paint getters compare it
     * by reference to decide whether typeface, shadow and alpha must be reapplied.
     */
    private KeyParams lastStyle;
    /**
     * Reused buffer that drawLabel fills through getFontMetrics, so no object is allocated per
     * draw.
     */
    private Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * One-character sample measured through TextMeasure to get a representative glyph width and
     * height for the current paint.
     */
    private static final char[] widthSample = { 'M' };
    /**
     * Digit sample whose width is the minimum slot width when a hint label is centred in the
     * top-right corner.
     */
    private static final char[] heightSample = { '8' };

    // Offsets
    private float horizontalInset;
    /**
     * Moves corner hint labels up from their ascent-based baseline.
     */
    private float verticalInset;
    /**
     * Distance of the ellipsis baseline above the key bottom.
     */
    private float bottomInset;
    /**
     * Right-edge inset for hint labels drawn at the top.
     */
    private float hintInset;
    /**
     * Padding of the key background. drawKeyBackground enlarges the background by this padding and
     * draws it at negative offsets, so the padding spills outside the key rectangle.
     */
    private Rect padding = new Rect();
    /**
     * Side padding in pixels for left- or right-aligned labels and icons. It is also subtracted
     * twice when a label is shrunk to fit.
     */
    private int horizontalPadding;
    /**
     * Space between the space-bar edge and the left arrow, 10dp converted to pixels in init.
     */
    private int edgeMargin;
    /**
     * Gap kept between each arrow and the locale name when checking whether they would collide.
     */
    private int gapMargin;
    /**
     * Downward shift applied to the space-bar logo.
     */
    private int verticalOffset;

    // Graphics
    private Drawable keyBackground;
    /**
     * Replaces the normal background for delete-style keys when the current keyboard style is 2.
     */
    private Drawable deleteKeyBackground;
    private Drawable leftArrow;
    private Drawable rightArrow;
    private Drawable micIcon;
    /**
     * Drawn centred on the space bar instead of a name when the locale language is "zz".
     */
    private Drawable logoDrawable;
    /**
     * Refreshed from the layout's key with code 32 on each space-bar draw. It is only overwritten
     * when that key exists, so an earlier icon can remain.
     */
    private Drawable spaceIcon;
    /**
     * Shared by all main labels and rebuilt per key by getLabelPaint. computeLabelX also measures
     * with it, so it must be configured for the key before computeLabelX runs.
     */
    private Paint labelPaint;
    /**
     * Bold paint for hint labels, set up per key by getBoldPaint.
     */
    private Paint boldPaint;
    private Paint hintPaint;
    /**
     * Built once with colour and size taken from the first layout. Later calls only copy the
     * animated alpha into it.
     */
    private Paint spacebarPaint;
    /**
     * Built lazily and kept for the life of the drawer, so its theme colour is read only once.
     */
    private Paint dividerPaint;
    /**
     * Theme colour applied with SRC_ATOP to the logo, mic and arrows, and removed again after each
     * draw.
     */
    private int tintColor;
    /**
     * Blur radius of the label shadow, read from the styled attributes in init.
     */
    private float shadowRadius;

    // Animations
    private ValueAnimator dimAnimator;
    /**
     * Runs the shared alpha from 153 down to 0 after a 1 s delay, then starts flashAnimator when
     * it ends.
     */
    private ValueAnimator releaseAnimator;
    /**
     * Runs the shared alpha from 0 back up to 127 over 0.5 s.
     */
    private ValueAnimator flashAnimator;
    /**
     * Steps hintFrame from 1 to 24 over 3.6 s and plays twice because of repeat count 1.
     * cancelHintAnimation discards it.
     */
    private ValueAnimator hintAnimator;
    /**
     * Frame index passed to HintAnimationHelper.getFrame. The end and cancel handlers reset it to
     * 0.
     */
    private int hintFrame = 0;
    /**
     * Alpha from 0 to 255 written by the dim, release and flash animators and by the show and
     * dismiss calls. getSpacebarPaint copies it into the space-bar paint.
     */
    private int alpha = 255;
    /**
     * True while a dismiss fade is under way. It is set by dismiss and by the release start
     * handler, and cleared by the animator handlers.
     */
    private boolean releasing = false;

    /**
     * Does no setup; init must follow before any drawing.
     */
    public KeyboardDrawer() {
        // Empty constructor
    }

    /**
     * Returns the label's x anchor relative to the key's left edge, paired with the Paint.Align
     * chosen in getLabelPaint. With an icon beside the label, the anchor is the outer text edge of
     * a label+icon+5% gap block centred in the key. For example, with width 100, label 30 and icon
     * 20, the block is 55 wide, so an icon on the left gives 50+27.5 = 77.5 for right-aligned
     * text.
     */
    private float computeLabelX(Key key, Drawable hintDrawable) {
        int width = key.getWidth();
        float halfWidth = (float)width * 0.5f;
        float labelX;
        if (key.isAlignLeft()) {
            labelX = horizontalPadding;
        } else if (key.isAlignRight()) {
            labelX = width - horizontalPadding;
        } else if (key.isAlignLeftOfCenter()) {
            labelX = halfWidth - TextMeasure.getCharWidth(widthSample, labelPaint);
        } else if (key.hasIconLeftOfLabel() && hintDrawable != null) {
            labelX = halfWidth + (TextMeasure.getStringWidth(key.getLabel(), labelPaint) + hintDrawable.getIntrinsicWidth() + (float) width * 0.05f) / 2.0f;
        } else if (key.hasIconRightOfLabel() && hintDrawable != null) {
            labelX = halfWidth - (TextMeasure.getStringWidth(key.getLabel(), labelPaint) + hintDrawable.getIntrinsicWidth() + (float) width * 0.05f) / 2.0f;
        } else {
            labelX = halfWidth;
        }
        return labelX;
    }

    /**
     * Builds a 1dp stroke paint in the theme colour flatKeyboardDivider, falling back to 0 when
     * nothing resolves.
     */
    private Paint getDividerPaint() {
        if (dividerPaint == null) {
            dividerPaint = new Paint();

            float strokeWidth = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 1.0f);  // As 1dp
            dividerPaint.setStrokeWidth(strokeWidth);
            dividerPaint.setStyle(Paint.Style.STROKE);

            int dividerColor = ThemeManager.getInstance().resolveInt("flatKeyboardDivider", 0);
            dividerPaint.setColor(dividerColor);
        }

        return dividerPaint;
    }

    /**
     * Typeface and size are reapplied only on first use or when KeyParams differs from lastStyle.
     * The colour depends on the key, so it is set on every call. An active ZalleRio style replaces
     * the style's typeface with the default one.
     */
    private Paint getHintPaint(Key key, KeyParams keyParams) {
        if (lastStyle != keyParams || hintPaint == null) {
            if (hintPaint == null) {
                hintPaint = new Paint();
                hintPaint.setAntiAlias(true);
            }

            if(ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                hintPaint.setTypeface(Typeface.DEFAULT);
            }else {
                hintPaint.setTypeface(keyParams.typeface);
            }

            hintPaint.setTextSize(keyParams.hintTextSize);
            hintPaint.setTextAlign(Paint.Align.CENTER);
        }

        hintPaint.setColor(key.getEllipsisColor(keyParams));
        return hintPaint;
    }

    /**
     * Takes the icon of the layout key with code 32 at full alpha. If the layout has no such key,
     * the icon cached from an earlier call is returned, which may be null.
     */
    private Drawable getSpaceDrawable(KeyboardLayout layout) {
        Key spaceKey = layout.getKeyAt(32);
        if (spaceKey != null) {
            spaceIcon = spaceKey.getIcon(layout.iconsSet, 255, null);
        }

        return spaceIcon;
    }

    /**
     * The first call sets the typeface (default under a ZalleRio style, else Font's typeface when
     * supported, else default), the theme colour and a size of (layout height − top padding) ×
     * spacebar_text_ratio. For example, 200 − 20 with a ratio of 0.25 would give 45px. Later calls
     * return early and only apply the animated alpha, so the first layout's size and colour stay
     * in place.
     */
    private Paint getSpacebarPaint(KeyboardLayout layout) {
        if (spacebarPaint != null) {
            spacebarPaint.setAlpha(alpha);
            return spacebarPaint;
        }

        spacebarPaint = new Paint();
        spacebarPaint.setAntiAlias(true);
        spacebarPaint.setTextAlign(Paint.Align.CENTER);

        if(ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())){
            spacebarPaint.setTypeface(Typeface.DEFAULT);
        }else if (Font.isSupport()){
            spacebarPaint.setTypeface(Font.getInstance().getFontType(AppContextHolder.getInstance().getContext()));
        }else {
            spacebarPaint.setTypeface(Typeface.DEFAULT);
        }

        int color = ThemeManager.getInstance().resolveResId("spacebarTextColor");
        int size = layout.height - layout.topPadding;
        float ratio = AppContextHolder.getInstance().getContext().getResources().getFraction(R.fraction.spacebar_text_ratio, 1, 1);
        spacebarPaint.setColor(color);
        spacebarPaint.setTextSize(size * ratio);
        return spacebarPaint;
    }

    /**
     * Creates the dim animator once. Its listeners capture the view passed on that first call.
     * Each update writes the shared alpha and redraws lastKey. The start handler pins alpha to
     * 255, and the end handler pins it to 128.
     */
    private void setupDimAnimator(final KeyboardView view) {
        if (dimAnimator == null) {
            dimAnimator = ValueAnimator.ofInt(255, 128);
            dimAnimator.setDuration(200L);
            dimAnimator.setStartDelay(1200L);
            dimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    KeyboardDrawer.this.alpha = (Integer) animator.getAnimatedValue();
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }
            });
            dimAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    KeyboardDrawer.this.alpha = 255;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // Empty implementation
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    KeyboardDrawer.this.alpha = 128;
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Empty implementation
                }
            });
        }
    }

    /**
     * Creates the flash and release animators once. Their listeners keep the view and the
     * visibility listener from that first call. A dismiss therefore fades the space-bar text from
     * 153 to 0, and the release end then starts the flash from 0 back to 127.
     */
    private void setupReleaseAnimators(final KeyboardView view, final Animator.AnimatorListener listener) {
        if (flashAnimator == null) {
            flashAnimator = ValueAnimator.ofInt(0, 127);
            flashAnimator.setStartDelay(0L);
            flashAnimator.setDuration(500L);
            flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    KeyboardDrawer.this.alpha = (Integer) animator.getAnimatedValue();
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }
            });
            flashAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    KeyboardDrawer.this.releasing = false;

                    // Makes the view visible if it isn't, so the flash can be seen.
                    if (view != null && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }

                    KeyboardDrawer.this.alpha = 0;
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // Empty implementation
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    KeyboardDrawer.this.releasing = false;
                    KeyboardDrawer.this.alpha = 127;
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Empty implementation
                }
            });
        }

        if (releaseAnimator == null) {
            releaseAnimator = ValueAnimator.ofInt(153, 0);
            releaseAnimator.setStartDelay(1000L);
            releaseAnimator.setDuration(500L);
            releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    KeyboardDrawer.this.alpha = (Integer) animator.getAnimatedValue();
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }
            });
            releaseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The caller's listener receives the release animation's events only, never
                    // the flash's.
                    listener.onAnimationStart(animator);
                    KeyboardDrawer.this.releasing = true;

                    if (view != null && view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }

                    KeyboardDrawer.this.alpha = 153;
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    listener.onAnimationRepeat(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    KeyboardDrawer.this.releasing = false;
                    KeyboardDrawer.this.alpha = 0;
                    // This chains the two fades. ValueAnimator.cancel also calls onAnimationEnd,
                    // so cancelling the release starts the flash as well.
                    KeyboardDrawer.this.flashAnimator.start();
                    view.invalidateKey(KeyboardDrawer.this.lastKey);
                    listener.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    KeyboardDrawer.this.releasing = false;
                    listener.onAnimationCancel(animator);
                }
            });
        }
    }

    /**
     * Builds the hint animator on first use, starts it, and calls
     * HintAnimationHelper.onHintStarted; drawIcon checks isHintStarted before calling this.
     * Updates invalidate pressedKey only when the integer frame changes, giving at most 24
     * repaints per pass. Both the end and cancel handlers reset hintFrame to 0 and call
     * onHintFinished.
     */
    private void startHintAnimation() {
        if (hintAnimator == null) {
            hintAnimator = ValueAnimator.ofInt(1, 24);
            hintAnimator.setDuration(3600L);
            hintAnimator.setRepeatCount(1);
            hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer)animator.getAnimatedValue();
                    if (KeyboardDrawer.this.hintFrame != value) {
                        KeyboardDrawer.this.hintFrame = value;
                        KeyboardDrawer.this.keyboardView.invalidateKey(KeyboardDrawer.this.pressedKey);
                    }
                }
            });
            hintAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Empty implementation
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    // Empty implementation
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    KeyboardDrawer.this.hintFrame = 0;
                    KeyboardDrawer.this.keyboardView.invalidateKey(KeyboardDrawer.this.pressedKey);
                    HintAnimationHelper.onHintFinished();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    KeyboardDrawer.this.hintFrame = 0;
                    KeyboardDrawer.this.keyboardView.invalidateKey(KeyboardDrawer.this.pressedKey);
                    HintAnimationHelper.onHintFinished();
                }
            });
        }

        hintAnimator.start();
        HintAnimationHelper.onHintStarted();
    }

    /**
     * Called last in drawKey, so every paint getter during that key still compares against the
     * previous KeyParams.
     */
    private void updateStyle(KeyParams keyParams) {
        if (lastStyle != keyParams) {
            lastStyle = keyParams;
        }
    }

    /**
     * Scales the paint's current alpha by alpha/255 and keeps its RGB. For example, alpha 200 with
     * 128 gives 200×128/255 = 100 after integer division.
     */
    private void applyAlpha(Paint paint, int alpha) {
        int color = paint.getColor();
        paint.setARGB(paint.getAlpha() * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Translates the canvas to (x, y), binds the drawable to 0,0,w,h, draws it and translates
     * back. The new bounds remain on the drawable afterwards.
     */
    private void drawDrawable(Drawable drawable, Canvas canvas, int x, int y, int w, int h) {
        canvas.translate(x, y);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.translate(-x, -y);
    }

    /**
     * Draws the current hint frame 20% wider than the icon slot, with height 1.25 times that
     * width, centred horizontally and bottom-aligned to the slot. For example, a 40×40 slot at
     * (left, top) gets a 48×60 frame at (left−4, top−20).
     */
    private void drawHintIcon(Canvas canvas, int left, int top, int width, int height) {
        Drawable hintDrawable = HintAnimationHelper.getFrame(this.hintFrame);
        int iconWidth = (int)(width * 1.2f);
        int iconHeight = (int)(iconWidth * 1.25f);
        int offsetX = (int)(left - (iconWidth - width) / 2.0f);
        int offsetY = top - (iconHeight - height);
        drawDrawable(hintDrawable, canvas, offsetX, offsetY, iconWidth, iconHeight);
    }

    /**
     * Draws the key's hint label, not its main label, with the bold paint. It returns early when
     * the current theme's isKeyVisible reports true for the key. The position is after the main
     * label, at the top right, or centred in the top-right corner.
     */
    private void drawLabel(Canvas canvas, Key key, KeyParams keyParams, Drawable hintDrawable) {
        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme != null && currentTheme.isKeyVisible(key)) {
            // The theme hides the hint label of this key.
            return;
        }

        String label = key.getHintLabel();
        int width = key.getWidth();
        float halfHeight = (float) key.getHeight() * 0.5f;

        if (label != null) {
            float x, y;
            Paint paint = getBoldPaint(key, keyParams);
            final DrawableBitmapCache renderer = this.renderer;

            if (renderer != null && renderer.isDimmed()) {
                paint.setXfermode(renderer.getXfermode());
            }

            if (key.isHintAfterLabel()) {
                // Two sample widths right of the main label's anchor, vertically centred.
                // computeLabelX measures with labelPaint as drawLabelAndIcon left it for this key.
                x = computeLabelX(key, hintDrawable) + TextMeasure.getCharWidth(widthSample, paint) * 2.0f;
                y = halfHeight + TextMeasure.getCharHeight(widthSample, paint) / 2.0f;
            } else if (key.isHintAtTop()) {
                x = width - hintInset - TextMeasure.getCharWidth(widthSample, paint) / 2.0f;
                paint.getFontMetrics(fontMetrics);
                // Using −top places the font's highest extent exactly on the key's top edge.
                y = -fontMetrics.top;
            } else {
                float charWidth = TextMeasure.getCharWidth(heightSample, paint);
                float strWidth = TextMeasure.getStringWidthReused(label, paint);

                // Centres the hint in a slot at least one digit wide that ends horizontalInset
                // from the right. For example, width 100, inset 8 and a 12px hint give x = 100−8−6
                // = 86.
                x = width - horizontalInset - Math.max(charWidth, strWidth) / 2.0f;
                y = -paint.ascent() - verticalInset;
            }

            canvas.drawText(label, 0, label.length(), x, y, paint);
            // The Xfermode is cleared because boldPaint is shared with the next key.
            paint.setXfermode(null);
        }
    }

    /**
     * Draws an icon only for keys with no label that are not space. The icon keeps its intrinsic
     * size clipped to the key, is centred vertically and is placed by the key's alignment. A theme
     * drawable for the key takes precedence over the icon. desiredAlpha −1 leaves the drawable's
     * alpha unchanged.
     */
    private void drawIcon(Canvas canvas, Key key, Drawable iconDrawable, int desiredAlpha) {
        if (key.getLabel() != null || iconDrawable == null || key.getCode() == Key.CODE_SPACE) {
            return;
        }

        int width = key.getWidth();
        int height = key.getHeight();
        int intrinsicWidth = iconDrawable.getIntrinsicWidth();
        int intrinsicHeight = iconDrawable.getIntrinsicHeight();
        int drawWidth = Math.min(intrinsicWidth, width);
        int drawHeight = Math.min(intrinsicHeight, height);
        int top = (height - drawHeight) / 2;
        int left;
        if (key.isAlignLeft()) {
            left = horizontalPadding;
        } else if (key.isAlignRight()) {
            left = width - horizontalPadding - drawWidth;
        } else {
            left = (width - drawWidth) / 2;
        }

        // The key with code -11 is recorded as pressedKey. While hints are enabled, it shows hint
        // frames instead of its icon: the first time it starts the animation, and afterwards it
        // shows frames while the animator runs. Otherwise the normal icon is drawn.
        if (key.getCode() == -11)  {
            pressedKey = key;

            if (HintAnimationHelper.isHintEnabled()) {
                if (!HintAnimationHelper.isHintStarted()) {
                    // hintFrame is still 0 before the animator produces a value, so frame 1 is set
                    // for this first draw.
                    hintFrame = 1;
                    drawHintIcon(canvas, left, top, drawWidth, drawHeight);
                    startHintAnimation();
                    return;
                } else if (hintAnimator != null && hintAnimator.isRunning()) {
                    drawHintIcon(canvas, left, top, drawWidth, drawHeight);
                    return;
                }
            }
        }

        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        Drawable themeDrawable = currentTheme != null ? currentTheme.getKeyDrawable(key) : null;
        final DrawableBitmapCache renderer = this.renderer;
        final boolean shouldUseBitmap = renderer != null && renderer.isSelected();

        if (themeDrawable != null) {
            if (desiredAlpha != -1) {
                themeDrawable.setAlpha(desiredAlpha);
            }

            if (shouldUseBitmap) {
                renderer.drawCached(themeDrawable, canvas, left, top, drawWidth, drawHeight);
            } else {
                drawDrawable(themeDrawable, canvas, left, top, drawWidth, drawHeight);
            }
        } else {
            if (desiredAlpha != -1) {
                iconDrawable.setAlpha(desiredAlpha);
            }

            if (shouldUseBitmap) {
                renderer.drawCached(iconDrawable, canvas, left, top, drawWidth, drawHeight);
            } else {
                drawDrawable(iconDrawable, canvas, left, top, drawWidth, drawHeight);
            }
        }
    }

    /**
     * Draws the main label, or a theme image in its place, plus any icon beside the label. A
     * single-character label is mapped through getZalleRioCode under a ZalleRio style, unless a
     * FontOtherItem is selected or a detail try is active. The baseline is glyph height/2 + key
     * height/2; for example, 20 and 60 give 40.
     */
    private void drawLabelAndIcon(Canvas canvas, Key key, KeyParams keyParams, Drawable hintDrawable, int desiredAlpha) {
        String label = key.getLabel();

        if (!TextUtils.isEmpty(label)) {
            float y, x;
            FontOtherItem fontOtherItem = FontOtherManager.INSTANCE.getSelectedItem();
            boolean keepTheme = ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle());
            //当选中字体饰品或是字体主题详情试用时不展示琥珀字体
            if (keepTheme && label.length() == 1 && fontOtherItem == null && !ZalleRio.isZalleRioDetailTry()) {
                label = ZalleRio.getInstance().getZalleRioCode(label.charAt(0), true);
            }

            Paint paint = getLabelPaint(key, keyParams);
            final DrawableBitmapCache renderer = this.renderer;
            final boolean shouldUseXfermode = renderer != null && renderer.isInverted();
            final boolean shouldUseBitmap = renderer != null && renderer.isSelected();

            if (shouldUseXfermode) {
                paint.setXfermode(renderer.getXfermode());
            }

            float labelHeight = TextMeasure.getCharHeight(widthSample, paint);

            y = labelHeight / 2.0f + (float) key.getHeight() * 0.5f;

            Drawable labelImageDrawable = null;
            BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
            if (currentTheme != null) {
                labelImageDrawable = currentTheme.getKeyDrawable(key);
            }
            x = computeLabelX(key, hintDrawable);

            // For any key except code '\n', a theme image replaces the text and side icon. It is
            // fitted with its aspect ratio inside the draw width less 5% of the key width, after a
            // 2.5% left margin. For example, a 100×60 key with a 50×50 image gives a 60×60 image
            // at x = 2 + (95−60)/2 = 19.
            if (labelImageDrawable != null && key.getCode() != '\n') {
                int targetWidth = (int) (key.getDrawWidth() - (0.05f * (float) key.getWidth()));
                int targetHeight = key.getHeight();
                int drawX;
                int drawY;
                int drawWidth;
                int drawHeight;

                int iw = labelImageDrawable.getIntrinsicWidth();
                int ih = labelImageDrawable.getIntrinsicHeight();
                float ia = (float) iw / (float) ih;
                float ka = (float) targetWidth / (float) targetHeight;
                if (ia > ka) {
                    drawWidth = targetWidth;
                    drawHeight = targetWidth * ih / iw;
                    drawX = (int) (0.05f * (float) key.getWidth() / 2.0f);
                    drawY = (targetHeight - drawHeight) / 2;
                } else {
                    drawWidth = targetHeight * iw / ih;
                    drawHeight = targetHeight;
                    drawX = (int) (0.05f * (float) key.getWidth() / 2.0f)
                            + (targetWidth - drawWidth) / 2;
                    drawY = 0;
                }

                if (desiredAlpha != -1) {
                    labelImageDrawable.setAlpha(desiredAlpha);
                }
                if (shouldUseBitmap) {
                    renderer.drawCached(labelImageDrawable, canvas, drawX, drawY, drawWidth, drawHeight);
                } else {
                    drawDrawable(labelImageDrawable, canvas, drawX, drawY, drawWidth, drawHeight);
                }
                return;
            }

            if (shouldUseXfermode) {
                paint.setXfermode(renderer.getXfermode());
            }

            // The alpha is overridden only for this drawText and then restored, so the shared
            // paint returns to its configured alpha for the next key.
            if (desiredAlpha != -1) {
                int previousAlpha = paint.getAlpha();
                paint.setAlpha(desiredAlpha);
                canvas.drawText(label, 0, label.length(), x, y, paint);
                paint.setAlpha(previousAlpha);
            } else {
                canvas.drawText(label, 0, label.length(), x, y, paint);
            }

            paint.setXfermode(null);

            // The side icon goes at the outer edge of the same label+icon+gap block that
            // computeLabelX centred. For example, key 100, label 30 and icon 20 on the right give
            // left-aligned text at 22.5 and the icon at 57.
            if (hintDrawable != null) {
                float mid = key.getWidth() * 0.5f;
                int hintTop = (key.getHeight() - hintDrawable.getIntrinsicHeight()) / 2;
                float w = TextMeasure.getStringWidth(label, paint) + hintDrawable.getIntrinsicWidth()
                        + 0.05f * (float) key.getWidth();

                if (key.hasIconLeftOfLabel()) {
                    int hintRight = (int) (mid - w / 2.0f);
                    if (desiredAlpha != -1) {
                        hintDrawable.setAlpha(desiredAlpha);
                    }
                    if (shouldUseBitmap) {
                        renderer.drawCached(hintDrawable, canvas, hintRight, hintTop, hintDrawable.getIntrinsicWidth(), hintDrawable.getIntrinsicHeight());
                    } else {
                        drawDrawable(hintDrawable, canvas, hintRight, hintTop, hintDrawable.getIntrinsicWidth(), hintDrawable.getIntrinsicHeight());
                    }
                } else if (key.hasIconRightOfLabel()) {
                    int hintRight = (int) (mid + w / 2.0f - hintDrawable.getIntrinsicWidth());
                    if (desiredAlpha != -1) {
                        hintDrawable.setAlpha(desiredAlpha);
                    }
                    if (shouldUseBitmap) {
                        renderer.drawCached(hintDrawable, canvas, hintRight, hintTop, hintDrawable.getIntrinsicWidth(), hintDrawable.getIntrinsicHeight());
                    } else {
                        drawDrawable(hintDrawable, canvas, hintRight, hintTop, hintDrawable.getIntrinsicWidth(), hintDrawable.getIntrinsicHeight());
                    }
                }
            }

            if (shouldUseXfermode) {
                paint.setXfermode(null);
            }
        }
    }

    /**
     * Draws "…" at the bottom right only for keys that have a popup hint and more keys and are not
     * space. It is centred in a sample-width slot horizontalInset from the right edge, with its
     * baseline bottomInset above the bottom.
     */
    private void drawEllipsis(Canvas canvas, Key key, KeyParams keyParams) {
        boolean canDrawEllipsis = key.hasPopupHint() && key.getMoreKeys() != null && key.getCode() != Key.CODE_SPACE;
        if (!canDrawEllipsis) {
            return;
        }

        int width = key.getWidth();
        int height = key.getHeight();
        Paint paint = getHintPaint(key, keyParams);
        final DrawableBitmapCache renderer = this.renderer;

        if (renderer != null && renderer.isDimmed()) {
            paint.setXfermode(renderer.getXfermode());
        }

        canvas.drawText("…", width - horizontalInset - TextMeasure.getCharWidth(widthSample, paint) / 2.0f, height - bottomInset, paint);
        paint.setXfermode(null);
    }

    /**
     * Only the space code goes on to drawSpaceBar.
     */
    private void drawSpaceKey(KeyboardLayout layout, Key key, Canvas canvas) {
        boolean isSpaceKey = key.getCode() == Key.CODE_SPACE;
        if (!isSpaceKey) {
            return;
        }

        drawSpaceBar(layout, key, canvas);
    }

    /**
     * Centres the logo, clipped to the key size, and moves it down by verticalOffset. It is drawn
     * tinted at alpha 217. The colour filter is removed afterwards, but the alpha stays set on the
     * drawable.
     */
    private void drawLogo(Canvas canvas, Key key) {
        int width = key.getDrawWidth();
        int height = key.getHeight();
        int logoWidth = Math.min(logoDrawable.getIntrinsicWidth(), width);
        int logoHeight = Math.min(logoDrawable.getIntrinsicHeight(), height);
        int x = width / 2 - logoWidth / 2;
        int y = height / 2 - logoHeight / 2 + verticalOffset;

        logoDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        logoDrawable.setAlpha(217);  // As 85%

        final DrawableBitmapCache renderer = this.renderer;
        if (renderer != null && renderer.isSelected()) {
            renderer.drawCached(logoDrawable, canvas, x, y, logoWidth, logoHeight);
        } else {
            drawDrawable(logoDrawable, canvas, x, y, logoWidth, logoHeight);
        }

        logoDrawable.setColorFilter(null);
    }

    /**
     * Drawn only when AllemexManager allows the top entry. The mic icon, clipped to the key size,
     * sits in the bottom-right corner and is tinted only for this draw.
     */
    private void drawMic(Canvas canvas, Key key) {
        boolean shouldDraw = AllemexManager.getInstance().shouldShowTopEntry();

        if (!shouldDraw) {
            return;
        }

        int width = key.getDrawWidth();
        int height = key.getHeight();
        Drawable mic = micIcon;

        int iconWidth = mic.getIntrinsicWidth();
        int iconHeight = mic.getIntrinsicHeight();

        iconWidth = Math.min(iconWidth, width);
        iconHeight = Math.min(iconHeight, height);

        int x = 0 + width - iconWidth;
        int y = 0 + height - iconHeight;

        mic.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        final DrawableBitmapCache renderer = this.renderer;
        if (renderer != null && renderer.isSelected()) {
            renderer.drawCached(mic, canvas, x, y, iconWidth, iconHeight);
        } else {
            drawDrawable(mic, canvas, x, y, iconWidth, iconHeight);
        }
        mic.setColorFilter(null);
    }

    /**
     * Records the space key as lastKey for the fade animators. When the locale name is shown, it
     * draws the logo or the fitted subtype name, and the width and alpha of what was drawn then
     * place and fade the switch arrows. The space icon and the mic check run in either case.
     */
    private void drawSpaceBar(KeyboardLayout layout, Key space, Canvas canvas) {
        this.lastKey = space;
        int width = space.getDrawWidth();
        int height = space.getHeight();

        if (LatinImeHelper.getInstance().shouldShowLanguageName(layout.layoutId.locale)) {
            int barWidth;
            int alpha;
            KeyboardId layoutId = layout.layoutId;
            KeyboardSubtype subtypeLocale = layoutId.subtype;

            if ("zz".equalsIgnoreCase(layoutId.locale.getLanguage())) {
                drawLogo(canvas, space);
                barWidth = Math.min(logoDrawable.getIntrinsicWidth(), width);
                alpha = 217;
            } else {
                Paint paint = getSpacebarPaint(layout);
                int keyWidth = space.getWidth();
                // Room for the name is the key width minus twice the clipped mic width minus both
                // arrows. For example, key 400, mic 40 and arrows 24 each leave 400−80−48 = 272px
                // for getFittingName.
                int gap = Math.min(micIcon.getIntrinsicWidth(), keyWidth) * 2;
                String name = subtypeLocale.getFittingName(keyWidth - gap - leftArrow.getIntrinsicWidth() -
                        rightArrow.getIntrinsicWidth(), paint);
                float descent = paint.descent();
                float fontHeight = -paint.ascent() + descent;
                // height/2 uses integer division. Adding half the font height gives the bottom of
                // a vertically centred text box, and descent is subtracted at drawText to reach
                // the baseline.
                float y = height / 2 + fontHeight / 2.0f;
                final DrawableBitmapCache renderer = this.renderer;

                if (renderer != null && renderer.isInverted()) {
                    paint.setXfermode(renderer.getXfermode());
                }

                canvas.drawText(name, width / 2, y - descent, paint);
                paint.setXfermode(null);
                barWidth = (int) Math.ceil(paint.measureText(name));
                // The arrows reuse this alpha, which getSpacebarPaint took from the animated
                // field, so they fade with the text.
                alpha = paint.getAlpha();
            }

            // 如果是通过空格进行切换输入法需要展示左右提示
            KeyboardView2 suggestionView = InputBoardHelper.getSuggestionView();
            // Arrows appear only when more than one subtype is enabled and the suggestion view
            // supports space switching.
            boolean isSpaceSwitchEnable = LatinImeHelper.getInstance().getEnabledSubtypeCount() > 1 && suggestionView != null && suggestionView.supportsSpaceSwitch();

            if (isSpaceSwitchEnable) {
                int leftWidth = leftArrow.getIntrinsicWidth();
                int leftHeight = leftArrow.getIntrinsicHeight();

                int leftX = edgeMargin;
                int leftY = (height - leftHeight) / 2;


                // Edge, gap and arrow on each side of the name must fit in the key width.
                // Otherwise the left arrow moves to just left of the centred name, but not below
                // 0. For example, width 300, name 250 and arrow 24 give 322 > 300, so leftX =
                // 25−2−24 = −1, which becomes 0.
                if (leftX + gapMargin + leftWidth + barWidth + gapMargin + leftWidth + edgeMargin > width) {
                    // Limit the left arrow in case of collision.
                    leftX = (width - barWidth) / 2 - gapMargin - leftWidth;

                    if (leftX < 0) {
                        leftX = 0;
                    }
                }

                leftArrow.setAlpha(alpha);
                rightArrow.setAlpha(alpha);
                leftArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                rightArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                final DrawableBitmapCache renderer = this.renderer;
                boolean shouldUseBitmap = renderer != null && renderer.isSelected();

                if (shouldUseBitmap) {
                    renderer.drawCached(leftArrow, canvas, leftX, leftY, leftWidth, leftHeight);
                } else {
                    drawDrawable(leftArrow, canvas, leftX, leftY, leftWidth, leftHeight);
                }

                // The right arrow mirrors the left one about the key centre and reuses its size
                // and y.
                int rightX = width - leftX - leftWidth;

                if (shouldUseBitmap) {
                    renderer.drawCached(rightArrow, canvas, rightX, leftY, leftWidth, leftHeight);
                } else {
                    drawDrawable(rightArrow, canvas, rightX, leftY, leftWidth, leftHeight);
                }

                // The tint is removed because the arrow drawables are kept across draws. The alpha
                // set above stays on them.
                leftArrow.setColorFilter(null);
                rightArrow.setColorFilter(null);
            }
        }

        // The space icon is centred horizontally and sits on the key's bottom edge.
        if (getSpaceDrawable(layout) != null) {
            int dividerWidth = spaceIcon.getIntrinsicWidth();
            int dividerHeight = spaceIcon.getIntrinsicHeight();
            int dividerX = (width - dividerWidth) / 2;
            int dividerY = height - dividerHeight;

            final DrawableBitmapCache renderer = this.renderer;
            if (renderer != null && renderer.isSelected()) {
                renderer.drawCached(spaceIcon, canvas, dividerX, dividerY, dividerWidth, dividerHeight);
            } else {
                drawDrawable(spaceIcon, canvas, dividerX, dividerY, dividerWidth, dividerHeight);
            }
        }

        drawMic(canvas, space);
    }

    /**
     * Typeface and alpha are rebuilt only when KeyParams changed, with keyboard style 2 using the
     * flat variant of bold. Size, colour and alignment are set on every call. Left alignment is
     * used for hints after the label, where drawLabel's x is the text start; centre alignment is
     * used otherwise.
     */
    private Paint getBoldPaint(Key key, KeyParams keyParams) {
        if (lastStyle != keyParams || boldPaint == null) {
            if (boldPaint == null) {
                boldPaint = new Paint();
                boldPaint.setAntiAlias(true);
            }

            if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
                boldPaint.setTypeface(TypefaceUtils.toFlatTypeface(Typeface.DEFAULT_BOLD));
            } else {
                boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            applyAlpha(boldPaint, keyParams.alpha);
        }

        boldPaint.setTextSize(key.getHintLabelSize(keyParams));
        boldPaint.setColor(key.getHintLabelColor(keyParams));

        if (key.isHintAfterLabel()) {
            if (boldPaint.getTextAlign() != Paint.Align.LEFT) {
                boldPaint.setTextAlign(Paint.Align.LEFT);
            }
        }

        if (!key.isHintAfterLabel()) {
            if (boldPaint.getTextAlign() != Paint.Align.CENTER) {
                boldPaint.setTextAlign(Paint.Align.CENTER);
            }
        }

        return boldPaint;
    }

    /**
     * Configures the shared label paint for one key. The order matters: the key typeface is
     * applied unless a ZalleRio style is active, and a selected FontOtherItem overrides it. Hidden
     * labels are made transparent, and the horizontal scale is then chosen.
     */
    private Paint getLabelPaint(Key key, KeyParams keyParams) {
        if (lastStyle != keyParams || labelPaint == null) {
            if (labelPaint == null) {
                labelPaint = new Paint();
                labelPaint.setAntiAlias(true);
            }

            labelPaint.setTypeface(Typeface.DEFAULT);
            labelPaint.setShadowLayer(shadowRadius, 0, 0, keyParams.shadowColor);
            applyAlpha(labelPaint, keyParams.alpha);
        }

        labelPaint.setTextSize(key.getLabelSize(keyParams));
        labelPaint.setColor(key.getLabelColor(keyParams));

        // The alignment matches the anchor that computeLabelX returns for the same key flags.
        if (key.isAlignLeft() || key.isAlignLeftOfCenter() || key.hasIconRightOfLabel()) {
            labelPaint.setTextAlign(Paint.Align.LEFT);
        } else if (key.isAlignRight() || key.hasIconLeftOfLabel()) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            labelPaint.setTextAlign(Paint.Align.CENTER);
        }

        if(!ZalleRio.isSupport() || TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())){
            labelPaint.setTypeface(key.getLabelTypeface(keyParams));
        }

        FontOtherItem fontOtherItem = FontOtherManager.INSTANCE.getSelectedItem();
        if(fontOtherItem != null){
            labelPaint.setTypeface(fontOtherItem.getTypeface());
        }

        if (key.isLabelVisible() && labelPaint.getColor() == Color.TRANSPARENT) {
            labelPaint.setShadowLayer(shadowRadius, 0, 0, keyParams.shadowColor);
        } else if (!key.isLabelVisible() && labelPaint.getColor() != Color.TRANSPARENT) {
            labelPaint.setColor(Color.TRANSPARENT);
        }

        // Text is compressed only when it is wider than 90% of the key. For example, key 100 with
        // text 120 gives scale 0.75, while text 60 gives min(1, 1.5) = 1.
        if (key.isLabelScaledToFit()) {
            float scaleWidth = Math.min(1.0f, (key.getWidth() * 0.9f)
                    / TextMeasure.getStringWidth(key.getLabel(), labelPaint));

            labelPaint.setTextScaleX(scaleWidth);
        } else {
            labelPaint.setTextScaleX(1.0f);
        }

        // Runs after scale-to-fit and replaces its scale. For example, key 100, padding 10 and
        // text 100 wide give 80/100 = 0.8.
        if (key.isLabelShrunkToPadding()) {

            float availableWidth = key.getWidth() - (horizontalPadding * 2);
            float width = labelPaint.measureText(key.getLabel());

            if (width > availableWidth) {
                float scaleWidth = availableWidth / width;
                labelPaint.setTextScaleX(scaleWidth);
            } else {
                labelPaint.setTextScaleX(1.0f);
            }
        }

        return labelPaint;
    }

    /**
     * Binds the view and reads the insets, padding and shadow radius from the KeyboardView styled
     * attributes by index. It loads the theme backgrounds and the space-bar drawables, and
     * converts the fixed dp margins to pixels.
     */
    public void init(KeyboardView keyboardView, AttributeSet attributeSet) {
        Context context = keyboardView.getContext();
        this.keyboardView = keyboardView;

        TypedArray viewAttributes = context.obtainStyledAttributes(attributeSet,
                com.synovik.inputmethod.R.styleable.KeyboardView,
                R.attr.keyboardViewStyle, R.style.KeyboardView);

        horizontalPadding = viewAttributes.getDimensionPixelOffset(7, 0);
        horizontalInset = viewAttributes.getDimension(5, 0);
        verticalInset = viewAttributes.getDimension(6, 0);
        bottomInset = viewAttributes.getDimension(8, 0);
        hintInset = viewAttributes.getDimension(9, 0);
        shadowRadius = viewAttributes.getFloat(10, 0f);
        // Recycled after the last read; the TypedArray can't be used afterwards.
        viewAttributes.recycle();

        deleteKeyBackground = ThemeManager.getInstance().resolveDrawable("flatDeleteKeyBackground");
        keyBackground = ThemeManager.getInstance().resolveDrawable("keyBackground");

        // Without a theme background the padding stays zero.
        if (keyBackground != null) {
            keyBackground.getPadding(padding);
        }

        leftArrow = context.getResources().getDrawable(R.drawable.language_arrow_left);
        rightArrow = context.getResources().getDrawable(R.drawable.language_arrow_right);
        micIcon = context.getResources().getDrawable(R.drawable.space_mic);
        logoDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_space_logo);
        tintColor = ThemeManager.getInstance().resolveResId("spacebarTextColor");
        edgeMargin = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 10.0f);
        gapMargin = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 2.0f);
        verticalOffset =  DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 1.0f);

        releasing = false;
    }

    /**
     * With both flags true, stops any running fade and restarts the dim from full opacity.
     * Otherwise alpha jumps straight to 128. In both cases the last space key is redrawn.
     */
    public void showWithFade(KeyboardView view, boolean fadeIn, boolean isShowingOptionDialog) {
        setupDimAnimator(view);

        if (fadeIn && isShowingOptionDialog) {
            // The order matters. Cancelling the release ends it, and its end handler starts the
            // flash, which the following check then stops. releaseAnimator stays null until
            // dismiss has run once.
            if (dimAnimator.isStarted()) {
                dimAnimator.cancel();
            }

            if (releaseAnimator != null && releaseAnimator.isStarted()) {
                releaseAnimator.cancel();
            }

            if (flashAnimator != null && flashAnimator.isStarted()) {
                flashAnimator.cancel();
            }

            alpha = 255;
            dimAnimator.start();
        } else {
            alpha = 128;
        }

        view.invalidateKey(lastKey);
    }

    /**
     * Draw this key with fade out animation
     *
     * @param fadeIn If true run the fade out animation, otherwise the key is
     *               drawn dimmed.
     */
    public void dismiss(KeyboardView view, boolean fadeIn, Animator.AnimatorListener visibilityListener) {
        // dimAnimator is null-checked because showWithFade may never have run. The release and
        // flash animators were just created, so they are non-null.
        setupReleaseAnimators(view, visibilityListener);

        if (fadeIn) {
            if (dimAnimator != null && dimAnimator.isStarted()) {
                dimAnimator.cancel();
            }

            // As in showWithFade, the release is cancelled before the flash, so a flash started by
            // the release end handler is stopped too.
            if (releaseAnimator.isStarted()) {
                releaseAnimator.cancel();
            }

            if (flashAnimator.isStarted()) {
                flashAnimator.cancel();
            }

            alpha = 153;
            releasing = true;
            releaseAnimator.start();
        } else {
            alpha = 128;
        }

        view.invalidateKey(this.lastKey);
    }

    /**
     * Set the key background for this key.
     *
     * @param drawable the background image for this key.
     */
    public void setKeyBackground(Drawable drawable) {
        // A null drawable is ignored, and the previous background and padding are kept.
        if (drawable != null) {
            keyBackground = drawable;
            keyBackground.getPadding(padding);
        }
    }

    /**
     * Passing null switches off cached drawing and Xfermodes for all later draws.
     */
    public void setRenderer(DrawableBitmapCache renderer) {
        this.renderer = renderer;
    }

    // 绘制按键
    public void drawKey(KeyboardLayout layout, Key key, Canvas canvas,
                        KeyParams keyParams, int keyTextColor) {
        // Fetched once with the style alpha and shared by the label, icon and hint-label helpers.
        Drawable hintDrawable = key.getIcon(layout.iconsSet, keyParams.alpha, keyParams);

        // FunItem keys have their icon override cleared after the icon for this draw was fetched.
        if (key instanceof FunItem) {
            key.setIconOverride(null);
        }

        // Fixed order: label or theme image, bare icon, space bar, hint label, ellipsis. drawLabel
        // depends on labelPaint as set here, and updateStyle comes last. keyTextColor is passed on
        // as an alpha, where −1 means unchanged.
        drawLabelAndIcon(canvas, key, keyParams, hintDrawable, keyTextColor);
        drawIcon(canvas, key, hintDrawable, keyTextColor);
        drawSpaceKey(layout, key, canvas);
        drawLabel(canvas, key, keyParams, hintDrawable);
        drawEllipsis(canvas, key, keyParams);
        updateStyle(keyParams);
    }

    // 绘制按键背景
    public void drawKeyBackground(Key key, Canvas canvas, int keyTextColor) {
        // With a theme, its decorated drawable is used, and a null result means the key gets no
        // background at all. Only when there is no theme does keyBackground stand in.
        Drawable background = null;
        BaseTheme currentTheme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme != null) {
            background = currentTheme.decorateDrawable(key, keyBackground);

            if (background == null) {
                return;
            }
        }

        if (background == null) {
            background = keyBackground;
        }

        Drawable drawingBackground = background;
        ThemeManager manager = ThemeManager.getInstance();

        // On keyboard style 2, the delete background is used for delete-style label keys that have
        // a label. It is also used for delete-style keys while flat style isn't disabled.
        if (manager.getCurrentKeyboard() == 2 && deleteKeyBackground != null) {
            if ((key.isDeleteStyleLabelKey() && key.getLabel() != null) || (key.isDeleteStyleKey() && !InputBoardHelper.isFlatStyleDisabled())) {
                drawingBackground = deleteKeyBackground;
            }
        }

        // The background grows by its padding. For example, a 100×60 key with 4px padding on every
        // side gives 108×68 drawn at (−4, −4).
        int bgWidth = key.getWidth() + padding.left + padding.right;
        int bgHeight = key.getHeight() + padding.top + padding.bottom;

        drawingBackground.setState(key.getCurrentDrawableState());

        Rect bounds = drawingBackground.getBounds();

        if (bgWidth != bounds.right || bgHeight != bounds.bottom) {
            drawingBackground.setBounds(0, 0, bgWidth, bgHeight);
        }

        // keyTextColor is applied as an alpha here; −1 leaves the drawable's alpha unchanged.
        if (keyTextColor != -1) {
            drawingBackground.setAlpha(keyTextColor);
        }

        final DrawableBitmapCache renderer = this.renderer;
        final boolean shouldUseBitmap = renderer != null && renderer.isClipped();

        if (shouldUseBitmap) {
            renderer.drawCached(drawingBackground, canvas, -padding.left, -padding.top, bgWidth, bgHeight);
        } else {
            drawDrawable(drawingBackground, canvas, -padding.left, -padding.top, bgWidth, bgHeight);
        }
    }

    // 绘制分割线
    public void drawDividers(KeyboardLayout layout, Canvas canvas) {
        // Draws only on keyboard style 2 with flat style enabled and a non-empty layout. The first
        // key's height serves as the row height. Lines are drawn at each multiple up to rows−2,
        // and never more than 4. For example, canvas 300 and row 50 give 300/50−2 = 4 lines at 50,
        // 100, 150 and 200.
        if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
            boolean drawDivider = !InputBoardHelper.isFlatStyleDisabled() && layout != null && layout.getKeys() != null && layout.getKeys().length > 0;

            if (drawDivider) {
                int rowHeight = layout.getKeys()[0].getHeight();
                int rowNumber = Math.min(canvas.getHeight() / rowHeight - 2, 4);  // Draw 4 lines at most.
                Paint paint = getDividerPaint();

                for (int i = 1;  i <= rowNumber; i++) {
                    canvas.drawLine(0, rowHeight * i, canvas.getWidth(), rowHeight * i, paint);
                }
            }
        }
    }

    /**
     * Cancelling fires the end and cancel handlers, which reset hintFrame and report the hint
     * finished. Dropping the reference makes the next start build a new animator.
     */
    public void cancelHintAnimation() {
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
        }
    }

    // 获取提示按键
    public Key getPressedKey() {
        // The code -11 key last seen by drawIcon, or null before one has been drawn.
        return pressedKey;
    }
}
