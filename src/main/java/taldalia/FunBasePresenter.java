/*
 * Base fun-bar presenter: bind casts the model to FunModel and passes it to bindFunModel. By
 * default, bindFunModel makes the presenter the click listener of fun_bottom_image, and unBind
 * does nothing.
 */
package taldalia;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class FunBasePresenter extends Presenter implements View.OnClickListener {
    @Override
    protected void bind(Object model) {
        bindFunModel((FunModel)model);
    }

    @Override
    protected void unBind() {
    }

    public void bindFunModel(FunModel model) {
        aQuery.id(R.id.fun_bottom_image).setClickListener(this);
    }
}
