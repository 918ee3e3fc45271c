/*
 * Builds the views and models behind the keyboard's fun bar: the ordered list of fun tabs, an icon
 * button for each tab, the category tabs inside a panel, and presenter groups that bind a model to
 * a host view. createFunModels decides which tabs exist and records content models in a static map
 * that getContentModels hands out. createFunItemView wraps createButton in a rounded card with an
 * optional red dot. createButton takes its icon either from a theme attribute or from dark and
 * light resources turned into state lists. Colors are read from ThemeManager, with fixed fallbacks
 * when the theme gives zero.
 */
package app.keyboard.suggestion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.graphics.BitmapUtils;
import app.graphics.DensityUtils;
import reddot.RedDotConfig;
import debug.DebugConfig;
import theme.ThemeManager;
import taldalia.DeleteKeyPresenter;
import taldalia.EmojiBoardPresenter;
import taldalia.RedDotPresenter;
import daldadex.EmojiIconPresenter;
import daldadex.FunIconPresenter;
import daldadex.StickerPresenter;
import daldadex.TextTagPresenter;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunViewFactory {
    /**
     * These hold the last colors the getters resolved. normalColor and pressedColor are
     * overwritten on every call, while functionalColor is kept once it is non-zero.
     */
    private static int normalColor;
    private static int pressedColor;
    private static int functionalColor;

    /**
     * createFunModels fills this map, and getContentModels returns the same instance, so callers
     * see later additions. Calling createFunModels again replaces entries that share a fun type.
     */
    private static final Map<FunModel.FunType, FunContentModel> contentModelMap = new HashMap<>();

    /**
     * All content tab types share RedDotPresenter keyed by their type, and delete and alpha each
     * get their own presenter. Any other type gets an empty group that is never bound.
     */
    public static PresenterGroup createPresenter(View hostView, FunModel funModel) {
        PresenterGroup presenterGroup = new PresenterGroup(hostView);
        switch (funModel.getFunType()) {
            case FUN_TYPE_EMOTICON:
            case FUN_TYPE_EMOJI:
            case FUN_TYPE_STICKER:
            case FUN_TYPE_GIF:
            case FUN_TYPE_BRITENIX:
            case FUN_TYPE_TEXT_ART:
            case FUN_TYPE_QUOTE:
            case FUN_TYPE_HALLOWEEN:
            case FUN_TYPE_HASHTAG:
                presenterGroup.addPresenter(new RedDotPresenter(funModel.getFunType())).bindAll(funModel);
                break;
            case FUN_TYPE_DELETE:
                presenterGroup.addPresenter(new DeleteKeyPresenter()).bindAll(funModel);
                break;
            case FUN_TYPE_ALPHA:
                presenterGroup.addPresenter(new EmojiBoardPresenter()).bindAll(funModel);
                break;
            default:
                break;
        }
        return presenterGroup;
    }

    /**
     * Returns null for a null model or an unhandled category type, so callers must cope with a
     * missing view. Every tab is a FrameLayout 40 dp high and as wide as its content, with one
     * presenter bound to funCatModel.
     */
    public static View createCategoryView(Context context, DaldaDexModel funCatModel, boolean showDividerLine, FunModel.FunType type) {
        if (funCatModel == null) {
            return null;
        }

        // Tints the icon for the tab keyed "recent", the tab keyed "0", or any model that asks for
        // color. Only the two image presenters read this value.
        boolean useColorEffect = ("recent".equals(funCatModel.getKey())
                || "0".equals(funCatModel.getKey()) || funCatModel.getNeedColored());

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(context, 40.0F));

        switch (funCatModel.getCategoryType()) {
            case TEXT_WITH_RED_DOT: {
                FrameLayout categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                // The true argument is the only difference from the plain text case below.
                TextTagPresenter presenter = new TextTagPresenter(true);
                presenter.setShowDivider(showDividerLine);
                PresenterGroup pg = new PresenterGroup(categoryView).addPresenter(presenter);
                pg.bindAll(funCatModel);
                return categoryView;
            }
            case TEXT_BRITENIX_ONLINE:
            case TEXT_HASHTAG_LOCKED:
            case TEXT: {
                FrameLayout categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                TextTagPresenter presenter = new TextTagPresenter();
                presenter.setShowDivider(showDividerLine);
                PresenterGroup pg = new PresenterGroup(categoryView).addPresenter(presenter);
                pg.bindAll(funCatModel);
                return categoryView;
            }
            case RES_IMAGE: {
                FrameLayout categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                FunIconPresenter presenter = new FunIconPresenter();
                // Image tabs receive showDividerLine as their pressed state rather than as a
                // divider flag.
                presenter.setPressed(showDividerLine);
                presenter.setTinted(useColorEffect);
                PresenterGroup pg = new PresenterGroup(categoryView).addPresenter(presenter);
                pg.bindAll(funCatModel);
                return categoryView;
            }
            case EMOJI_IMAGE: {
                FrameLayout categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                EmojiIconPresenter presenter = new EmojiIconPresenter();
                presenter.setPressed(showDividerLine);
                presenter.setTinted(useColorEffect);
                PresenterGroup pg = new PresenterGroup(categoryView).addPresenter(presenter);
                pg.bindAll(funCatModel);
                return categoryView;
            }
            case URL_IMAGE: {
                FrameLayout categoryView = new FrameLayout(context);
                categoryView.setLayoutParams(lp);
                StickerPresenter presenter = new StickerPresenter();
                // Sticker tabs use the same flag to decide whether to show a bottom bar.
                presenter.setShowBottomBar(showDividerLine);
                PresenterGroup pg = new PresenterGroup(categoryView).addPresenter(presenter);
                pg.bindAll(funCatModel);
                return categoryView;
            }
            default:
                return null;
        }
    }

    /**
     * The alpha tab uses the same drawable for its dark and its light icon.
     */
    public static FunModel createAlphaModel() {
        return new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_ALPHA)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_emoji_back)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_emoji_back)
                .build();
    }

    /**
     * Delete has no resource ids. Its icon comes from the theme attribute, which sends
     * createButton down the theme branch without the multiply tint.
     */
    public static FunModel createDeleteModel() {
        return new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_DELETE)
                .setIconThemeAttr("emojiDeleteKeyIcon")
                .build();
    }

    /**
     * The list keeps insertion order: emoji, optional sticker, halloween, optional GIF, then
     * britenix, text art, hashtag and quote. Sticker and GIF are added only when their DebugConfig
     * flags are set, and GIF and text art also get red-dot config values.
     */
    public static List<FunModel> createFunModels() {
        List<FunModel> funModels = new ArrayList<>();
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_EMOJI)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_emoji_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_emoji_light)
                .build());
        if (DebugConfig.stickerEnabled) {
            funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_STICKER)
                    .setIconDarkResId(R.drawable.ic_keyboard_symbol_sticker_dark)
                    .setIconLightResId(R.drawable.ic_keyboard_symbol_sticker_light)
                    .build());
        }
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_HALLOWEEN)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_festival_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_festival_light)
                .build());
        if (DebugConfig.gifEnabled) {
            funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_GIF)
                    .setIconDarkResId(R.drawable.ic_keyboard_symbol_gif_dark)
                    .setIconLightResId(R.drawable.ic_keyboard_symbol_gif_light)
                    .setRedDot(RedDotConfig.RD_KB_GIF)
                    .build());
        }
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_BRITENIX)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_britenix_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_britenix_light)
                .build());
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_TEXT_ART)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_taxtart_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_taxtart_light)
                .setRedDot(RedDotConfig.RD_KB_DIY_TEXT_ART)
                .build());
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_HASHTAG)
                .setIconDarkResId(R.drawable.ic_keyboard_hashtag_action_dark)
                .setIconLightResId(R.drawable.ic_keyboard_hashtag_action_light)
                .build());
        funModels.add(new FunModel.FunModelBuilder(FunModel.FunType.FUN_TYPE_QUOTE)
                .setIconDarkResId(R.drawable.ic_keyboard_symbol_quote_dark)
                .setIconLightResId(R.drawable.ic_keyboard_symbol_quote_light)
                .build());
        // Only models that are instances of FunContentModel are recorded. Each call adds entries
        // to the shared static map or replaces existing ones.
        for (FunModel model : funModels) {
            if (model instanceof FunContentModel) {
                contentModelMap.put(model.getFunType(), (FunContentModel) model);
            }
        }
        return funModels;
    }

    /**
     * Builds the tab's full-size, centred ImageButton. The fixed id lets other code find the icon
     * through R.id.fun_bottom_image.
     */
    private static View createButton(FunModel model, Context context) {
        ImageButton image = new ImageButton(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        image.setLayoutParams(lp);
        applyScaleType(model, image, context);
        image.setBackgroundResource(R.drawable.keyboard_btn_default_background);
        image.setId(R.id.fun_bottom_image);
        // A theme attribute takes precedence over resource ids. The theme drawable is used as is,
        // with a multiply tint in the normal color for every type except delete. Without an
        // attribute, the dark and light resources become tinted state lists.
        if (!TextUtils.isEmpty(model.getIconThemeAttr())) {
            if (!FunModel.FunType.FUN_TYPE_DELETE.equals(model.getFunType())) {
                image.setColorFilter(getNormalColor(), PorterDuff.Mode.MULTIPLY);
            }
            image.setImageDrawable(ThemeManager.getInstance().resolveDrawable(model.getIconThemeAttr()));
        } else {
            applyIconStates(context, image, model.getDarkIconResId(), model.getLightIconResId());
        }
        return image;
    }

    private static void applyScaleType(FunModel model, ImageButton image, Context context) {
        // Selected fun types, by ordinal, keep their icon unscaled and centered
        switch (model.getFunType().ordinal()) {
            case 0:
            case 1:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                image.setScaleType(ImageView.ScaleType.CENTER);
                break;
            default:
                break;
        }
    }

    /**
     * Resolved again on each call, so a theme switch is picked up. If the theme returns 0, it
     * falls back to the functional color.
     */
    public static int getNormalColor() {
        normalColor = ThemeManager.getInstance()
                .resolveInt("emojiBottomIconNormalColor", 0);
        if (normalColor == 0) {
            normalColor = getFunctionalColor();
        }
        return normalColor;
    }

    /**
     * Also resolved again on each call; a 0 from the theme is replaced by a fixed fallback color.
     */
    public static int getPressedColor() {
        pressedColor = ThemeManager.getInstance()
                .resolveInt("emojiBottomBtnPressedBgColor", 0);
        if (pressedColor == 0) {
            pressedColor = 0xDD333333;
        }
        return pressedColor;
    }

    public static Map<FunModel.FunType, FunContentModel> getContentModels() {
        return contentModelMap;
    }

    /**
     * Resolved only while the cached value is 0, with 0xFFFFFF as the theme default. Once non-zero
     * it is kept from then on, unlike the other two colors.
     */
    private static int getFunctionalColor() {
        if (functionalColor == 0) {
            functionalColor = ThemeManager.getInstance()
                    .resolveInt("emojiFunctionalColor", 0xFFFFFF);
        }
        return functionalColor;
    }

    /**
     * Each tab is a full-height, transparent CardView 56 dp wide, with 3 dp margins on every side,
     * 10 dp corners and zero elevation, holding the button and possibly a red dot.
     */
    public static View createFunItemView(FunModel model, Context context) {
        int width = DensityUtils.dpToPx(context, 56.0F);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dpToPx(context, 3.0F);
        lp.setMargins(padding, padding, padding, padding);
        CardView cardView = new CardView(context);
        cardView.setLayoutParams(lp);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setRadius(DensityUtils.dpToPx(context, 10.0F));
        cardView.setPreventCornerOverlap(true);
        cardView.setElevation(0.0F);
        View button = createButton(model, context);
        // The button is added first so that the red dot, added after it, draws on top; CardView
        // lays out its children as a FrameLayout.
        cardView.addView(button);
        if (model.getRedDotsType() != null) {
            ImageView dot = new ImageView(context);
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The dot sits at the top centre, shifted right because its left margin (24 dp)
            // exceeds its right margin (10 dp), and 6 dp down from the top.
            dlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            dlp.leftMargin = DensityUtils.dpToPx(context, 24.0F);
            dlp.rightMargin = DensityUtils.dpToPx(context, 10.0F);
            dlp.topMargin = DensityUtils.dpToPx(context, 6.0F);
            dot.setLayoutParams(dlp);
            dot.setImageResource(R.drawable.red_dot);
            dot.setId(R.id.fun_bottom_red_dot);
            cardView.addView(dot);
        }
        return cardView;
    }

    /**
     * Both icons are tinted with the same normal color; the states only change which bitmap and
     * which background are shown.
     */
    private static void applyIconStates(Context context, ImageButton image, int darkResId, int lightResId) {
        final Resources res = context.getResources();
        final int normalColor = FunViewFactory.getNormalColor();
        final int pressedColor = FunViewFactory.getPressedColor();

        BitmapDrawable darkIcon = new BitmapDrawable(res, BitmapUtils.tintResource(res, darkResId, normalColor));
        BitmapDrawable lightIcon = new BitmapDrawable(res, BitmapUtils.tintResource(res, lightResId, normalColor));
        StateListDrawable iconStates = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the empty catch-all must
        // stay last. Selected and pressed both show the light icon.
        iconStates.addState(new int[]{android.R.attr.state_selected}, lightIcon);
        iconStates.addState(new int[]{android.R.attr.state_pressed}, lightIcon);
        iconStates.addState(new int[]{}, darkIcon);
        image.setImageDrawable(iconStates);

        StateListDrawable bgStates = new StateListDrawable();
        ColorDrawable darkBackground = new ColorDrawable(pressedColor);
        ColorDrawable lightBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        // Selected or pressed tabs get the pressed color behind them; all other states get a
        // transparent background.
        bgStates.addState(new int[]{android.R.attr.state_selected}, darkBackground);
        bgStates.addState(new int[]{android.R.attr.state_pressed}, darkBackground);
        bgStates.addState(new int[]{}, lightBackground);
        image.setBackground(bgStates);
    }
}
