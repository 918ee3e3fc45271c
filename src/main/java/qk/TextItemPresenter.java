package qk;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import theme.ThemeManager;

public class TextItemPresenter extends FunItemPresenter {

    private static final String TAG = "c";

    /**
     * A non-empty string is shown first. Otherwise the int is used as a string resource id, unless
     * it is 0 or -1, which count as no text.
     */
    @Override
    protected void bindModel(FunItemModel model) {
        TextView textView = aQuery.id(R.id.text_view).getTextView();
        textView.setTextColor(ThemeManager.getInstance().resolveResId("emojiBaseContainerColor"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(false);
        if(!TextUtils.isEmpty(model.dataItem.getString())) {
            textView.setText(model.dataItem.getString());
        }else if(model.dataItem.getInt() != 0 && model.dataItem.getInt() != -1){
            textView.setText(model.dataItem.getInt());
        } else {
            // With neither value set, the view keeps whatever text it had before.
            Log.e(TAG,"bind error model");
        }
    }

}
