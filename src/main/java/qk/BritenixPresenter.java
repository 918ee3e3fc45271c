/*
 * Binds a fun-panel item to one text view. It applies the theme colour and sets the text from the
 * item's string or, failing that, from its int as a string resource id. For content items it also
 * shows or hides a lock mask.
 */
package qk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import theme.ThemeManager;

public class BritenixPresenter extends FunItemPresenter {

    @Override
    protected void bindModel(FunItemModel model) {
        TextView textView = aQuery.id(R.id.text_view).getTextView();
        textView.setTextColor(ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));

        String britenix = model.dataItem.getString();
        int titleText = model.dataItem.getInt();

        // An empty string falls back to the int, which is used as a resource id only when it is
        // neither 0 nor -1. Otherwise setText is not called, so the view keeps the text from its
        // earlier bind.
        if (!TextUtils.isEmpty(britenix)) {
            textView.setText(britenix);
        } else if (titleText != 0 && titleText != -1){
            textView.setText(titleText);
        }

        // Only BritenixContentDataItem has a lock state. The mask is shown while it is locked, and
        // other items leave the mask as it was.
        View mask = aQuery.id(R.id.layoutMask).getView();
        if (mask != null && model.dataItem instanceof BritenixModel.BritenixContentDataItem) {
            BritenixModel.BritenixContentDataItem dataItem = (BritenixModel.BritenixContentDataItem) model.dataItem;
            if (dataItem.isUnlocked()) {
                mask.setVisibility(View.GONE);
            } else {
                mask.setVisibility(View.VISIBLE);
            }
        }

    }

}
