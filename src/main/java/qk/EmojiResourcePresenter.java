/*
 * Shows an emoji as a drawable resource in the first child ImageView of a FrameLayout. The base id
 * comes from item.getNumber(). For items with a position, the stored mask key can swap the base id
 * for a skin-tone variant found by name and adds a background. sameThemeCache is read from
 * settings once per presenter.
 */
package qk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.inputmethod.latin.EmojiIconNames;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.drawing.EmojiRepository;
import app.drawing.FunItem;
import app.emoji.InputPreferences;
import service.ServiceLocator;
import service.ServiceType;

public class EmojiResourcePresenter extends FunItemPresenter {

    private Boolean sameThemeCache = null;
    private boolean themeChecked = false;

    @Override
    protected void bindModel(FunItemModel model) {
        FunItem item = (FunItem)model.dataItem;
        FrameLayout frameLayout = (FrameLayout) aQuery.getView();
        // An empty FrameLayout gives null from getChildAt(0), and the check below then returns
        // without binding.
        ImageView imageView = (ImageView) frameLayout.getChildAt(0);
        if (item == null || imageView == null) {
            return;
        }

        if (item.viewType == 0) {
            aQuery.getView().setVisibility(View.INVISIBLE);
            return;
        } else {
            aQuery.getView().setVisibility(View.VISIBLE);
        }

        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

        if (sameThemeCache == null) {
            sameThemeCache = settings.getDefaultStyle().equals(settings.getEmojiStyle());
            themeChecked = false;
        }

        if (sameThemeCache && themeChecked) {
            imageView.setImageResource(item.getNumber());
            return;
        }

        // Without a usable context the base resource is set directly, with no variant lookup or
        // background change.
        if (settings.getContext() == null || settings.getContext().getResources() == null) {
            imageView.setImageResource(item.getNumber());
            return;
        }

        imageView.setBackground(null);
        int emojiResId = item.getNumber();

        int position = item.getPosition();
        // Positions of 0 and up look up the key: code-table positions by index, and larger ones
        // through the names array at position - 10000.
        if (position >= 0) {
            int key;
            if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                key = EmojiRepository.getInstance().getEmojiCodes()[position];
                key = InputPreferences.emojiMaskKeysByIndex(key);
            } else {
                String text = EmojiRepository.getInstance().getEmojiNames()[position - 10000];
                key = InputPreferences.emojiMaskKeysByName(text);
            }
            // values above 127994 (U+1F3FA) are skin tone modifiers
            if (key > 127994) {
                String icon;
                if (position < EmojiRepository.getInstance().getEmojiCodes().length) {
                    // For code-table items the name is the styled icon name plus "_" plus the key
                    // in lowercase hex; for example, key 127995 gives the suffix _1f3fb.
                    icon = EmojiIconNames.getStyledIconName(item.getIconName(), settings.getEmojiStyle()) + "_" + Integer.toHexString(key);
                } else {
                    icon = item.getIconKey();
                    icon = EmojiIconNames.getSkinToneIconName(icon, settings.getEmojiStyle(), key, 1);
                }
                int id = settings.getContext().getResources().getIdentifier(icon, "drawable", settings.getContext().getPackageName());
                // getIdentifier returns 0 when no drawable has that name, and the base emojiResId
                // is then kept.
                if (id != 0) {
                    emojiResId = id;
                }
            }
            // This background is set for every position of 0 or more, whether or not a variant was
            // found.
            imageView.setBackgroundResource(R.drawable.more_emoji_background);
        }

        imageView.setImageDrawable(ContextCompat.getDrawable(settings.getContext(), emojiResId));
    }
}
