package daldadex;

import com.bralerix.inputmethod.keyboard.ui.model.DaldaDexModel;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

/**
 * Only DaldaDexModel data is rendered. Any other object is ignored and renderModel is not
 * called.
 */
public abstract class DaldaDexPresenter extends Presenter {

    @Override
    protected void bind(Object data) {
        if (data instanceof DaldaDexModel) {
            DaldaDexModel model = (DaldaDexModel) data;
            renderModel(model);
        }
    }

    protected abstract void renderModel(DaldaDexModel model);
}
