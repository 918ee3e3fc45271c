/*
 * Binds an emoji grid cell either as themed text or as a drawable icon, chosen by dataType. It
 * then shows a hot or tag badge according to the emoji_theme feature value, and opens
 * NavigationActivity when tapped. itemView, hotIcon and tagIcon are reassigned on every bindModel,
 * so they refer to the last bound view.
 */
package qk;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.module.EmojiAppStyleManager;
import com.bralerix.widget.RatioTextView;

import base.AppContextHolder;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import app.drawing.FunItem;
import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;
import app.feature.FeatureConfigManager;
import app.graphics.DensityUtils;
import service.ServiceLocator;
import service.ServiceType;
import app.keyboard.suggestion.FunViewFactory;
import app.keyboard.suggestion.InputBoardHelper;

public class EmojiItemPresenter extends FunItemPresenter implements View.OnClickListener {

    private View itemView;
    private ImageView hotIcon;
    private ImageView tagIcon;

    /**
     * item.getNumber() is used as a drawable resource id. Without a settings context it is set
     * directly; otherwise it is loaded through ContextCompat with that context, and any exception
     * leaves the previous image in place.
     */
    private void bindEmojiIcon(FunItem item){
        final ImageView imageView = itemView.findViewById(R.id.iv_emoji);

        int padding = DensityUtils.dp2px(AppContextHolder.getInstance().getContext(), 8);
        itemView.setPadding(padding, padding, padding, padding);

        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);

        settings.getDefaultStyle().equals(settings.getEmojiStyle());

        if (settings.getContext() == null
                || settings.getContext().getResources() == null) {
            imageView.setImageResource(item.getNumber());
            return;
        }

        imageView.setBackground(null);
        try {
            int emojiResId = item.getNumber();
            itemView.setPadding(padding, padding, padding, padding);
            imageView.setImageDrawable(ContextCompat.getDrawable(
                    settings.getContext(), emojiResId));
        } catch (Exception e) {

        }
    }

    /**
     * The font size is 55% of one cell, where a cell is the default keyboard height divided by the
     * device column count. For example, height 880 px and 8 columns give a 110 px cell and a 60 px
     * font, because 0.55 x 110 = 60.5 is truncated.
     */
    private void bindEmojiText(FunItem item){
        int columnCount = ((EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI)).getColumnCountForDevice();
        int toolbarHeight = InputBoardHelper.getKeyboardDefaultHeight();
        int emojiKeySize = toolbarHeight / columnCount;
        int emojiFontSize = (int) (0.55 * emojiKeySize);

        String emojiText = EmojiPanelManager.getEmojiText(item);

        boolean styleManager = EmojiAppStyleManager.getInstance().shouldApplyStyle();

        RatioTextView tvEmoji = itemView.findViewById(R.id.tv_emoji);
        tvEmoji.setTextColor(FunViewFactory.getNormalColor());
        tvEmoji.setRatio(1F);
        tvEmoji.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiFontSize);
        tvEmoji.setGravity(Gravity.CENTER);
        tvEmoji.setTextColor(FunViewFactory.getNormalColor());

        // buildStyledText rebuilds the text from the pixel size (passed for both size arguments)
        // and the colour already on the view, so those setters must run first.
        if (styleManager) {
            float textSizePx = tvEmoji.getTextSize();
            int currentTextColor = tvEmoji.getCurrentTextColor();
            tvEmoji.setText(EmojiAppStyleManager.getInstance()
                    .buildStyledText(emojiText, textSizePx, textSizePx, currentTextColor));
        } else {
            tvEmoji.setText(emojiText);
        }
    }

    @Override
    protected void bindModel(FunItemModel model) {
        itemView = aQuery.getView();

        FunItem item = (FunItem)model.dataItem;

        // dataType 10 selects text rendering; every other type takes the drawable path.
        if(model.dataType == 10){
            bindEmojiText(item);
        }else {
            bindEmojiIcon(item);
        }

        hotIcon = itemView.findViewById(R.id.iv_hot);
        tagIcon = itemView.findViewById(R.id.iv_tag);
        // emoji_theme 1 shows only the tag badge and 2 shows only the hot badge. Any other value,
        // including the default 0, leaves both badges as the layout or the previous bind left
        // them.
        int emojiTheme = FeatureConfigManager.getInstance().getInt("emoji_theme", 0);
        if(emojiTheme == 1){
            hotIcon.setVisibility(View.INVISIBLE);
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageDrawable(LatinIME.getInstance().getResources().getDrawable(R.drawable.img_emoji_tag));
        }else if(emojiTheme == 2){
            hotIcon.setVisibility(View.VISIBLE);
            tagIcon.setVisibility(View.INVISIBLE);
        }

        itemView.setBackground(null);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // NEW_TASK lets the activity start from a context that is not an activity, and CLEAR_TASK
        // clears any existing task before the activity opens.
        Intent intent = new Intent(v.getContext(), NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("openThemeFormEmojiEntry", true);
        v.getContext().startActivity(intent);
    }
}
