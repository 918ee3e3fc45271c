/*
 * Builds the lists of toolbar and suggestion-strip entry models, turns a model into its view, and
 * attaches the presenter that handles it. Callers pick a list through getEntries or
 * getSuggestionEntries. Both branch on whether the Allemex top entry is shown. For each model,
 * callers then use createEntryView and bindEntryPresenter. Models are cached in static fields the
 * first time a list needs them and reused on later calls, so each list returns the same instances;
 * only the landscape layout entry is built anew. getEntryCount reports how many entries fit for
 * the current top-entry position.
 */
package app.keyboard.suggestion;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryBuilder;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryPos;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import debug.DebugConfig;
import keyboard.board.KeyboardInputModule;
import app.keyboard.entry2.AdEntryPresenter;
import app.keyboard.entry2.BoardLayoutPresenter;
import app.keyboard.entry2.ClipboardEntryPresenter;
import app.keyboard.entry2.CloseButtonPresenter;
import app.keyboard.entry2.ZalleRioEntryPresenter;
import app.keyboard.entry2.DiyEntryPresenter;
import app.keyboard.entry2.EmojiEntryPresenter;
import app.keyboard.entry2.EntryOwnFontPresenter;
import app.keyboard.entry2.FlashButtonPresenter;
import app.keyboard.entry2.MenuButtonPresenter;
import app.keyboard.entry2.SearchEntryPresenter;
import app.keyboard.entry2.StickerButtonPresenter;
import app.keyboard.entry2.StickerEntryPresenter;
import app.keyboard.entry2.StickerEntryPresenter2;
import app.keyboard.entry2.SuggestionCloseEntryPresenter;
import app.keyboard.entry2.ThemeEntryPresenter;
import app.keyboard.entry2.ThemeSwitchEntryPresenter;
import app.feature.FeatureConfigManager;
import com.bralerix.app.consts.FeatureFlags;
import app.ime.ImeState;
import input.InputManager;
import app.modules.ModuleType;
import app.keyboard.layout.KeyboardTheme;
import tk.ThemeEntryHolder;
import theme.ThemeManager;
import keyboard.theme.pack.ThemePack;
import textutil.InputMethodUtils;
import app.allemex.AllemexManager;

/**
 * Function entries shown on the keyboard toolbar and suggestion strip.
 */

public class SuggestionEntries {
    /**
     * Lazily built models shared by fullEntries, compactEntries and the strip lists; once a field
     * is set it keeps its first configuration for every later call, so builder changes here only
     * show on a fresh process.
     */
    private static EntryModel moreOptionEntry;
    private static EntryModel themeShortcutEntry;
    private static EntryModel voiceSuggestionEntry;
    private static EntryModel voiceEntry;
    private static EntryModel clipboardEntry;
    private static EntryModel adEntry;
    private static EntryModel zalleRioEntry;
    private static EntryModel ownFontEntry;
    private static EntryModel britenixEntry;
    private static EntryModel mojitokEntry;
    private static EntryModel closeSuggestionEntry;
    private static EntryModel halloweenEntry;
    /**
     * Variants for basicEntries that carry no theme image name, cached apart so they never replace
     * the themed models above.
     */
    private static EntryModel simpleMoreOptionEntry;
    private static EntryModel simpleThemeShortcutEntry;

    /**
     * One menu presenter reused for every ENTRY_MORE_OPTION view, whereas every other type gets a
     * fresh presenter on each bind.
     */
    private static MenuButtonPresenter moreOptionAction;


    /**
     * Returns the more-option entry, then the theme shortcut when the remote int
     * keyboard_menu_theme is 1 (also its default), so the list holds one or two items.
     */
    public static List<EntryModel> basicEntries() {
        List<EntryModel> entryModels = new ArrayList<>();
        if (simpleMoreOptionEntry == null) {
            // setRedDot(true) makes createEntryLayout add the red dot image next to this button.
            simpleMoreOptionEntry = new EntryBuilder(EntryType.ENTRY_MORE_OPTION)
                    .setPos(EntryPos.POS_LEFT).setRedDot(true)
                    .setThemeImageId(R.drawable.more_option_button)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }

        entryModels.add(simpleMoreOptionEntry);

        if (FeatureConfigManager.getInstance().getInt("keyboard_menu_theme", 1) == 1) {
            if (simpleThemeShortcutEntry == null) {
                simpleThemeShortcutEntry = new EntryBuilder(EntryType.ENTRY_THEME_SHORTCUT)
                        .setPos(EntryPos.POS_LEFT)
                        .setThemeImageId(R.drawable.ic_keyboard_theme)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }

            entryModels.add(simpleThemeShortcutEntry);
        }

        return entryModels;
    }

    /**
     * Compact list while the top entry is shown, full list otherwise; the check runs on every
     * call, so the result follows the current state rather than the state at first use.
     */
    public static List<EntryModel> getEntries() {
        boolean isTopEntryShown = AllemexManager.getInstance().isTopEntryShown();
        if (isTopEntryShown) {
            return compactEntries();
        } else {
            return fullEntries();
        }
    }

    /**
     * Wraps the view in a new PresenterGroup, adds the presenter chosen for the model's type and
     * binds the model into it; a type with no case returns a group holding no presenter.
     */
    public static PresenterGroup bindEntryPresenter(View view, EntryModel entryModel) {
        PresenterGroup presenterGroup = new PresenterGroup(view);
        switch (entryModel.entryType()) {
            case ENTRY_MORE_OPTION:
                if (moreOptionAction == null) {
                    moreOptionAction = new MenuButtonPresenter();
                }

                // The shared presenter is added to each new group and bound again with the model
                // passed in.
                presenterGroup.addPresenter(moreOptionAction).bindAll(entryModel);
                break;
            case ENTRY_SEARCH:
                presenterGroup.addPresenter(new SearchEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_THEME_SHORTCUT:
                presenterGroup.addPresenter(new ThemeEntryHolder())
                        .bindAll(entryModel);
                break;
            case ENTRY_LAYOUT:
                // 选择Layout的图标
                presenterGroup.addPresenter(new BoardLayoutPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_HIDE:
                presenterGroup.addPresenter(new CloseButtonPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_STICKER:
                presenterGroup.addPresenter(new StickerEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_AD:
                presenterGroup.addPresenter(new AdEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_VOICE:
                presenterGroup.addPresenter(new DiyEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_VOICE_SUGGESTION:
                presenterGroup.addPresenter(new ThemeSwitchEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_FLASH_POP:
                presenterGroup.addPresenter(new FlashButtonPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_CLOSE_SUGGESTION:
                presenterGroup.addPresenter(new SuggestionCloseEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_SUGGEST_WORD_FLASH_POP:
                presenterGroup.addPresenter(new ThemeEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_CLIPBOARD:
                presenterGroup.addPresenter(new ClipboardEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_MOJITOK:
                presenterGroup.addPresenter(new StickerButtonPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_ZALLERIO_POP:
                presenterGroup.addPresenter(new ZalleRioEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_OWN_FONT:
                presenterGroup.addPresenter(new EntryOwnFontPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_KAO_MJI:
                presenterGroup.addPresenter(new EmojiEntryPresenter())
                        .bindAll(entryModel);
                break;
            case ENTRY_HALLOWEEN:
                presenterGroup.addPresenter(new StickerEntryPresenter2())
                        .bindAll(entryModel);
                break;
            default:
                break;
        }
        return presenterGroup;
    }

    /**
     * Strip entries while the top entry is hidden: the close-suggestion button if the
     * close_suggestion_word flag is "1" and the function strip is not showing, else the voice
     * button when voice is available, else an empty list.
     */
    private static List<EntryModel> closeSuggestionEntries() {
        List<EntryModel> entryModels = new ArrayList<>();
        boolean isShow = false;
        // Without a board input module the function strip counts as hidden, so isShow stays false.
        KeyboardInputModule inputModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (inputModule != null) {
            isShow = inputModule.getFunctionStripView().isShowing();
        }
        // The default flag value is "0" when DebugConfig.remoteGated is true and "1" otherwise, so
        // with no remote value the close button appears only when gating is off.
        if ("1".equals(FeatureConfigManager.getInstance().getString(
                "close_suggestion_word", DebugConfig.remoteGated ? "0" : "1")) && !isShow) {
            if (closeSuggestionEntry == null) {
                closeSuggestionEntry = new EntryBuilder(EntryType.ENTRY_CLOSE_SUGGESTION)
                        .setPos(EntryPos.POS_LEFT)
                        .setThemeImageId(R.drawable.ic_keyboard_suggestedwords_close)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(closeSuggestionEntry);
        } else if (FeatureFlags.isVoiceAvailable()) {
            // voiceSuggestionEntry is also built by voiceSuggestionEntries without a position, so
            // the cached model's position comes from whichever of the two methods builds it first.
            if (voiceSuggestionEntry == null) {
                voiceSuggestionEntry = new EntryBuilder(EntryType.ENTRY_VOICE_SUGGESTION)
                        .setPos(EntryPos.POS_RIGHT)
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(voiceSuggestionEntry);
        }
        return entryModels;
    }

    /**
     * Top-entry variant: positions 1, 2 and 3 return an empty list; any other position gives the
     * voice button when voice is available.
     */
    private static List<EntryModel> voiceSuggestionEntries() {
        List<EntryModel> entryModels = new ArrayList<>();
        int position = AllemexManager.getInstance().getTopEntryPosition();
        if (position == 1 || position == 2 || position == 3) {
            return entryModels;
        }

        if (FeatureFlags.isVoiceAvailable()) {
            if (voiceSuggestionEntry == null) {
                voiceSuggestionEntry = new EntryBuilder(EntryType.ENTRY_VOICE_SUGGESTION)
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(voiceSuggestionEntry);
        }
        return entryModels;
    }

    /**
     * Chooses the strip entries by the same top-entry check as getEntries.
     */
    public static List<EntryModel> getSuggestionEntries() {
        boolean isTopEntryShown = AllemexManager.getInstance().isTopEntryShown();
        if (isTopEntryShown) {
            return voiceSuggestionEntries();
        } else {
            return closeSuggestionEntries();
        }

    }

    /**
     * A centred, content-sized image button; themed models pass image name, background and image
     * id to ThemeButton.setTheme, other models set only the drawable id. Every entry's button
     * carries the same view id, so a lookup by R.id.entry_image_button has to be scoped to one
     * entry's layout.
     */
    private static View createEntryButton(EntryModel entryModel, Context context) {
        ThemeButton imageButton = new ThemeButton(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageButton.setLayoutParams(params);
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        imageButton.setId(R.id.entry_image_button);
        if (entryModel.isSupportTheme()) {
            imageButton.setTheme(entryModel.getThemeImageName(),
                    entryModel.getThemeBackground(),
                    entryModel.getThemeImageId());
        } else {
            imageButton.setImageResource(entryModel.getThemeImageId());
        }
        return imageButton;
    }

    /**
     * Sizes the entry to the suggestion-strip height and the function-entry icon width, with
     * contents centred.
     */
    public static View createEntryView(EntryModel entryModel, Context context) {
        int height = context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        int width = context.getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size);
        return createEntryLayout(entryModel, context, height, width, Gravity.CENTER);
    }

    /**
     * Children are added in order: the button, the optional red dot at the right edge, then the
     * optional custom layout, so in this RelativeLayout later children draw above earlier ones.
     */
    public static View createEntryLayout(EntryModel entryModel, Context context,
                                         int height, int width, int gravity) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setGravity(gravity);
        relativeLayout.addView(createEntryButton(entryModel, context));

        if (entryModel.isRedDot()) {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            imageView.setLayoutParams(params);
            // Bottom padding enlarges the dot view below its image, so centring the view
            // vertically places the dot image above the middle.
            int pb = context.getResources().getDimensionPixelSize(
                    R.dimen.function_entry_red_dot_padding_bottom);
            imageView.setPadding(0, 0, 0, pb);
            imageView.setImageResource(R.drawable.menu_red_dot);
            imageView.setId(R.id.entry_red_dot);
            relativeLayout.addView(imageView);
        }

        // A custom view id of 0 means none; otherwise that layout is inflated straight into this
        // RelativeLayout with attachToRoot true, which is how the clipboard entry gets its
        // content.
        if (entryModel.getCustomViewId() != 0) {
            LayoutInflater.from(context).inflate(
                    entryModel.getCustomViewId(), relativeLayout, true);
        }


        return relativeLayout;
    }

    /**
     * Full toolbar, in insertion order: more option, theme shortcut (if keyboard_menu_theme is 1),
     * halloween, ad (theme dependent), zallerio, own font (if enabled), layout (landscape only),
     * sticker (if enabled), kao-mji, voice and clipboard.
     */
    private static List<EntryModel> fullEntries() {
        List<EntryModel> entryModels = new ArrayList<>();
        if (moreOptionEntry == null) {
            moreOptionEntry = new EntryBuilder(EntryType.ENTRY_MORE_OPTION)
                    .setPos(EntryPos.POS_LEFT).setRedDot(true)
                    .setThemeImageName("suggestionMenuButton")
                    .setThemeImageId(R.drawable.more_option_button)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }

        entryModels.add(moreOptionEntry);

        if (FeatureConfigManager.getInstance().getInt("keyboard_menu_theme", 1) == 1) {
            if (themeShortcutEntry == null) {
                themeShortcutEntry = new EntryBuilder(EntryType.ENTRY_THEME_SHORTCUT)
                        .setPos(EntryPos.POS_LEFT)
                        .setThemeImageName("suggestionMenuTheme")
                        .setThemeImageId(R.drawable.ic_keyboard_theme)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }

            entryModels.add(themeShortcutEntry);
        }

        if (halloweenEntry == null) {
            halloweenEntry = new EntryBuilder(EntryType.ENTRY_HALLOWEEN)
                    .setPos(EntryPos.POS_LEFT)
                    .setThemeImageName("suggestionMenuTheme")
                    .setThemeImageId(R.drawable.ic_keyboard_symbol_festival_light)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }

        entryModels.add(halloweenEntry);

        // Theme type 2 is cast to KeyboardTheme and type 5 to ThemePack; the ad entry appears only
        // when that theme yields a keyboard_toolbar_ad_image drawable, and for type 2 also reports
        // hasAd. Both branches share one cached, unthemed ad model.
        if (ThemeManager.getInstance().getCurrentType() == 2) {
            KeyboardTheme theme = (KeyboardTheme) ThemeManager.getInstance().getCurrentTheme();
            if (theme.getKeyboardResources().getDrawable("keyboard_toolbar_ad_image") != null &&
                    theme.getKeyboardResources().hasAd) {
                if (adEntry == null) {
                    adEntry = new EntryBuilder(EntryType.ENTRY_AD)
                            .setPos(EntryPos.POS_RIGHT).setSupportTheme(false).builder();
                }
                entryModels.add(adEntry);
            }
        } else if (ThemeManager.getInstance().getCurrentType() == 5) {
            ThemePack pack = (ThemePack) ThemeManager.getInstance().getCurrentTheme();
            if (pack.loadDrawable("keyboard_toolbar_ad_image") != null) {
                if (adEntry == null) {
                    adEntry = new EntryBuilder(EntryType.ENTRY_AD)
                            .setPos(EntryPos.POS_RIGHT).setSupportTheme(false).builder();
                }
                entryModels.add(adEntry);
            }
        }

        if (zalleRioEntry == null) {
            zalleRioEntry =
                    new EntryBuilder(EntryType.ENTRY_ZALLERIO_POP)
                            .setPos(EntryPos.POS_LEFT)
                            .setThemeImageName("suggestionMenuButton")
                            .setThemeImageId(R.drawable.kb_bar_icon_zallerio)
                            .setThemeBackground("suggestionMenuKeyBackground")
                            .builder();
        }
        entryModels.add(zalleRioEntry);

        if (isOwnFontEnabled()) {
            if (ownFontEntry == null) {
                ownFontEntry =
                        new EntryBuilder(EntryType.ENTRY_OWN_FONT)
                                .setPos(EntryPos.POS_LEFT)
                                .setThemeImageName("suggestionMenuButton")
                                .setThemeBackground("suggestionMenuKeyBackground")
                                .setThemeImageId(R.drawable.ic_own_font_kb_entry)
                                .builder();
            }
            entryModels.add(ownFontEntry);
        }

        // Built anew on every landscape call rather than cached, so each list gets a different
        // instance.
        if (ImeState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // 选择Layout的图标
            entryModels.add(new EntryBuilder(EntryType.ENTRY_LAYOUT)
                    .setPos(EntryPos.POS_RIGHT)
                    .setThemeImageId(R.drawable.btn_toolbar_layout)
                    .setSupportTheme(true).setRedDot(false).builder());
        }

        if (isStickerEnabled()) {
            if (mojitokEntry == null) {
                mojitokEntry = new EntryBuilder(EntryType.ENTRY_MOJITOK).setPos(EntryPos.POS_RIGHT)
                        .setThemeImageId(R.drawable.ic_toolbar_sticker)
                        .setSupportTheme(true)
                        .setRedDot(false)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(mojitokEntry);
        }

        // Kao-mji, voice and clipboard are appended to every full list, whatever the config.
        if (britenixEntry == null) {
            britenixEntry = new EntryBuilder(EntryType.ENTRY_KAO_MJI)
                    .setPos(EntryPos.POS_RIGHT)
                    .setThemeImageName("suggestionMenuButton")
                    .setThemeImageId(R.drawable.ic_keyboard_bar_britenix)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }
        entryModels.add(britenixEntry);

        if (voiceEntry == null) {
            voiceEntry = new EntryBuilder(EntryType.ENTRY_VOICE)
                    .setPos(EntryPos.POS_RIGHT).setThemeImageName("suggestionVoiceButton")
                    .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }
        entryModels.add(voiceEntry);

        // The clipboard entry is unthemed and gets its content from R.layout.clipboard_entry,
        // inflated by createEntryLayout.
        if (clipboardEntry == null) {
            clipboardEntry = new EntryBuilder(EntryType.ENTRY_CLIPBOARD)
                    .setPos(EntryPos.POS_LEFT).setSupportTheme(false)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .setCustomViewId(R.layout.clipboard_entry).builder();
        }
        entryModels.add(clipboardEntry);

        return entryModels;
    }


    /**
     * Shorter toolbar used while the top entry is shown: more option, theme shortcut, halloween,
     * optional sticker, then the voice entry placed according to the top-entry position.
     */
    private static List<EntryModel> compactEntries() {
        List<EntryModel> entryModels = new ArrayList<>();
        if (moreOptionEntry == null) {
            moreOptionEntry = new EntryBuilder(EntryType.ENTRY_MORE_OPTION)
                    .setPos(EntryPos.POS_LEFT).setRedDot(true)
                    .setThemeImageName("suggestionMenuButton")
                    .setThemeImageId(R.drawable.more_option_button)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }

        entryModels.add(moreOptionEntry);

        if (FeatureConfigManager.getInstance().getInt("keyboard_menu_theme", 1) == 1) {
            if (themeShortcutEntry == null) {
                themeShortcutEntry = new EntryBuilder(EntryType.ENTRY_THEME_SHORTCUT)
                        .setPos(EntryPos.POS_LEFT)
                        .setThemeImageName("suggestionMenuTheme")
                        .setThemeImageId(R.drawable.ic_keyboard_theme)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(themeShortcutEntry);
        }

        if (halloweenEntry == null) {
            halloweenEntry = new EntryBuilder(EntryType.ENTRY_HALLOWEEN)
                    .setPos(EntryPos.POS_LEFT)
                    .setThemeImageName("suggestionMenuTheme")
                    .setThemeImageId(R.drawable.ic_keyboard_symbol_festival_light)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .builder();
        }

        entryModels.add(halloweenEntry);

        if (isStickerEnabled()) {
            if (mojitokEntry == null) {
                mojitokEntry = new EntryBuilder(EntryType.ENTRY_MOJITOK)
                        .setPos(EntryPos.POS_RIGHT)
                        .setThemeImageId(R.drawable.ic_toolbar_sticker)
                        .setSupportTheme(true).setRedDot(false)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(mojitokEntry);
        }
        // Position 1 inserts voice at index 1, right after more option; the list always has at
        // least two items (more option and halloween), so that index is valid. E.g. with theme
        // shortcut on and stickers off, [more, theme, halloween] becomes [more, voice, theme,
        // halloween]. Position 3 leaves voice out; any other position appends it.
        int topEntryPosition = AllemexManager.getInstance().getTopEntryPosition();
        if (topEntryPosition == 1) {
            if (voiceEntry == null) {
                voiceEntry = new EntryBuilder(EntryType.ENTRY_VOICE)
                        .setPos(EntryPos.POS_RIGHT).setThemeImageName("suggestionVoiceButton")
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(1, voiceEntry);
        } else if (topEntryPosition == 3) {
            // no voice entry at position 3
        } else {
            if (voiceEntry == null) {
                voiceEntry = new EntryBuilder(EntryType.ENTRY_VOICE)
                        .setPos(EntryPos.POS_RIGHT).setThemeImageName("suggestionVoiceButton")
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .builder();
            }
            entryModels.add(voiceEntry);
        }
        return entryModels;
    }

    /**
     * False when stickers are unsupported; otherwise true unless remote gating is on, in which
     * case the remote string toolbar_sticker_icon must be "1" (its default "0" keeps it off).
     */
    private static boolean isStickerEnabled() {
        if (!DebugConfig.stickerSupported) {
            return false;
        }
        return !DebugConfig.remoteGated || "1".equals(FeatureConfigManager.getInstance()
                .getString("toolbar_sticker_icon", "0"));
    }

    // In landscape the entry is only shown when the editor disables the extract UI.
    private static boolean isOwnFontEnabled() {
        // Portrait always enables the entry; in landscape a missing EditorInfo counts as disabled.
        if (ImeState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            EditorInfo editorInfo = InputManager.getInstance().getEditorInfo();
            if (editorInfo == null) {
                return false;
            }
            return (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0;
        }
        return true;
    }

    /**
     * Entries that fit for the top-entry position: 1 or 3 give 7 on a narrow screen and 8
     * otherwise, 2 gives 7, and any other value gives 5.
     */
    public static int getEntryCount() {
        int topEntryPosition = AllemexManager.getInstance().getTopEntryPosition();
        switch (topEntryPosition) {
            case 1:
            case 3:
                if (InputMethodUtils.isNarrowScreen()) {
                    return 7;
                } else {
                    return 8;
                }
            case 2:
                return 7;
            default:
                return 5;
        }
    }

}
