/*
 * Static styling helpers for the suggestion strip: divider and cell layout params, the strip
 * height, an ellipsis bitmap, and colours and backgrounds taken from the current theme. loadColors
 * copies three text colours from ThemeManager into static fields that applySuggestStyle and
 * applyTextColor read. It therefore has to run before those two, and again to pick up another
 * theme's colours; until then the colours are 0, fully transparent. Divider and background choices
 * branch on whether the current theme id is a preset name.
 */
package app.keyboard.suggestion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.AppContextHolder;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import theme.ThemeManager;
import app.graphics.DensityUtils;
import widget.ViewAlphaHelper;
import app.allemex.AllemexManager;
import suggestion.SuggestionResult;

public class SuggestionStyles {

    private static final CharacterStyle boldSpan = new StyleSpan(Typeface.BOLD);
    private static final CharacterStyle underlineSpan = new UnderlineSpan();

    private static int autoCorrectColor = 0;
    private static int typedWordColor = 0;
    private static int suggestedColor = 0;

    /**
     * Half-dp wide, full-height divider, inset top and bottom by suggestion_divider_margin.
     */
    public static LinearLayout.LayoutParams createDividerParams(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context, 0.5F), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.suggestion_divider_margin),
                0, context.getResources().getDimensionPixelOffset(R.dimen.suggestion_divider_margin));
        return params;
    }

    /**
     * get suggestion strip height
     */
    public static int getStripHeight(Context context) {
        // A null context yields 0; when the top entry is enabled, the search view height is added
        // to the strip height.
        if (context == null) {
            return 0;
        }
        int stripHeight = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        int searchHeight = context.getResources().getDimensionPixelSize(R.dimen.strip_search_view_height);
        return AllemexManager.getInstance().isTopEntryEnabled() ?
                stripHeight + searchHeight : stripHeight;
    }

    /**
     * Renders one ellipsis character into a bitmap one and a half times its glyph height, with the
     * baseline at the glyph height so there is room below. E.g. bounds of 10x4 px give width
     * round(10.5)=11 and height round(4.5)=5. That makes an 11x7 bitmap with the text centred at
     * x=5, y=5.
     */
    public static Drawable createEllipsisDrawable(Resources resources, float textSize, int color) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(color);
        final Rect bounds = new Rect();
        paint.getTextBounds("\u2026", 0, 1, bounds);
        final int width = Math.round(bounds.width() + 0.5f);
        final int height = Math.round(bounds.height() + 0.5f);
        final Bitmap bitmap = Bitmap.createBitmap(width, height * 3 / 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawText("\u2026", width/2, height, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    public static int getInnerWidth(View v) {
        return v.getWidth() - v.getPaddingRight() - v.getPaddingLeft();
    }

    public static void loadColors() {
        autoCorrectColor = ThemeManager.getInstance().resolveInt("colorAutoCorrect", 0);
        typedWordColor = ThemeManager.getInstance().resolveInt("colorTypedWord", 0);
        suggestedColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
    }

    /**
     * Puts the drawable below the text with a negative padding of its own height, so it overlaps
     * the text area instead of making the view taller; the view is enabled only when it has text.
     */
    public static TextView applyDrawable(TextView view, Drawable drawable, int pos) {
        CharSequence text = view.getText();
        if (drawable != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            view.setCompoundDrawablePadding(-drawable.getIntrinsicHeight());
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        view.setEnabled(!TextUtils.isEmpty(text));
        ViewAlphaHelper.applyAlpha(view, pos, 0.6F);
        return view;
    }

    /**
     * Uses the suggested colour cached by loadColors.
     */
    public static void applySuggestStyle(TextView suggestion) {
        suggestion.setTextColor(suggestedColor);
        suggestion.setBackgroundResource(R.drawable.btn_suggest_background);
    }

    /**
     * A weight only takes effect with width 0 inside a LinearLayout; views with other layout
     * params are left unchanged.
     */
    public static void setWeight(View view, float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) params;
            llp.weight = weight;
            llp.width = 0;
            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Fixed width and full height, applied only to LinearLayout params like setWeight.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) params;
            llp.width = width;
            llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Only preset themes get a divider image. Default, Wind, TestPos and Galaxy map to their
     * drawables, another preset name leaves the current image, and a non-preset theme clears it.
     */
    public static void applyDividerImage(ImageView imageView) {
        String themeName = ThemeManager.getInstance().getCurrentTheme().getThemeId();
        if(!ThemeManager.isPresetName(themeName)){
            imageView.setImageDrawable(null);
            return;
        }

        switch (themeName) {
            case "Default":
                imageView.setImageResource(R.drawable.default_suggestion_devide);
                break;
            case "Wind":
                imageView.setImageResource(R.drawable.wind_suggestion_devide);
                break;
            case "TestPos":
                imageView.setImageResource(R.drawable.testpos_uggestion_devide);
                break;
            case "Galaxy":
                imageView.setImageResource(R.drawable.galaxy_suggestion_devide);
                break;
        }
    }

    /**
     * Colour precedence: a primary word with auto-correct uses the auto-correct colour and counts
     * the display in StatsCounter. A primary valid typed word without auto-correct, or any
     * uncentred word, keeps the typed-word colour. A centred word otherwise gets the suggested
     * colour.
     */
    public static int applyTextColor(TextView textView, SuggestionResult word, boolean center, boolean isPrimary, float invalidateAlphaValue) {
        int textColor = typedWordColor;
        textView.setBackgroundResource(R.drawable.btn_suggest_background);

        if (isPrimary && word.willAutoCorrect) {
            StatsCounter.markAutoCorrectShown();
            textColor = autoCorrectColor;
        } else if (isPrimary && word.typedWordValid && !word.willAutoCorrect) {
            textColor = typedWordColor;
        } else if (center) {
            textColor = suggestedColor;
        }

        // Obsolete centred suggestions keep their RGB but scale the alpha, e.g. alpha 255 with
        // invalidateAlphaValue 0.5 becomes 127 after the int cast.
        if (word.isObsoleteSuggestions && center) {
            textColor = Color.argb(
                    (int) (Color.alpha(textColor) * invalidateAlphaValue),
                    Color.red(textColor),
                    Color.green(textColor),
                    Color.blue(textColor));
        }

        textView.setTextColor(textColor);
        return textColor;
    }

    /**
     * Non-preset themes use the topBarReplaceTexting drawable, or transparency when it is missing.
     * Presets use a colour resource for Default, black at alpha 0x0a for Wind and black at alpha
     * 0x1f for any other preset.
     */
    public static void applyBackground(View bar) {
        Drawable drawable = ThemeManager.getInstance().resolveDrawable("topBarReplaceTexting");
        String themeName = ThemeManager.getInstance().getCurrentTheme().getThemeId();

        if(!ThemeManager.isPresetName(themeName)){
            if(drawable != null){
                bar.setBackground(drawable);
            }else {
                bar.setBackgroundColor(Color.TRANSPARENT);
            }
            return;
        }

        if (themeName!= null && themeName.equals("Default")) {
            bar.setBackgroundColor(AppContextHolder.getInstance().getContext().getResources().getColor(R.color.default_theme_suggest_bg));
        } else if ("Wind".equals(themeName)) {
            bar.setBackgroundColor(0x0a000000);
        } else {
            bar.setBackgroundColor(0x1f000000);
        }
    }
}
