package talletor;

import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import qk.FunItemPresenter;

/**
 * A saved DIY text art in the fun panel (layout fun_content_item_diy_talletor): shows the text art
 * it types.
 */
public class DiyTalleTorPresenter extends FunItemPresenter {
    @Override
    protected void bindModel(FunItemModel model) {
        TextView textView = aQuery.id(R.id.text_view).getTextView();
        textView.setText(model.dataItem.getString());
    }
}
