package qk;

import com.bralerix.inputmethod.keyboard.ui.model.FunItemModel;

/**
 * The "create" tile of the DIY text-art tab (layout fun_content_item_add): the tile is fixed and
 * shows nothing of the model; a tap goes to the adapter's click listener, which opens the creator.
 */
public class AddItemPresenter extends FunItemPresenter {
    @Override
    protected void bindModel(FunItemModel model) {
    }
}
