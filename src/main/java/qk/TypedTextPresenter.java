/*
 * Binds a text label by the same rule as the britenix view. For the dataTypes listed in
 * isTextDataType it leaves the text colour untouched, and it applies the theme colour to every
 * other type.
 */
package qk;

import android.text.TextUtils;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import theme.ThemeManager;

public class TypedTextPresenter extends FunItemPresenter {
    /**
     * True for every dataType from 13 through 19 inclusive, so any type outside that range gets
     * the theme colour.
     */
    private boolean isTextDataType(FunItemModel model) {
        return model.dataType == 13
                || model.dataType == 15
                || model.dataType == 14
                || model.dataType == 19
                || model.dataType == 16
                || model.dataType == 17
                || model.dataType == 18;
    }

    @Override
    protected void bindModel(FunItemModel model) {
        TextView textView = aQuery.id(R.id.text_view).getTextView();
        if (!isTextDataType(model)) {
            textView.setTextColor(ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
        }

        // Same rule as the britenix view: a non-empty string first, then the int as a resource id
        // unless it is 0 or -1.
        String britenix = model.dataItem.getString();
        int titleText = model.dataItem.getInt();

        if (!TextUtils.isEmpty(britenix)) {
            textView.setText(britenix);
        } else if (titleText != 0 && titleText != -1){
            textView.setText(titleText);
        }
    }
}
