/*
 * Base presenter that passes only FunItemModel objects on to bindModel, ignores other models, and
 * leaves unBind empty for subclasses to override.
 */
package qk;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

public abstract class FunItemPresenter extends Presenter {

    @Override
    protected void bind(Object model) {
        if (model instanceof FunItemModel) {
            bindModel((FunItemModel) model);
        }

    }

    protected abstract void bindModel(FunItemModel model);

    @Override
    protected void unBind() {

    }
}
