/*
 * Adapts the generic Presenter to toolbar entries. bind casts its argument to EntryModel and
 * forwards it to bindEntry. unBind does nothing unless a subclass overrides it.
 */
package app.keyboard.entry2;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

public abstract class EntryPresenter extends Presenter {

    @Override
    protected void bind(Object entry) {
        // The cast throws ClassCastException if anything other than an EntryModel is bound.
        bindEntry((EntryModel)entry);
    }

    public abstract void bindEntry(EntryModel entry);

    @Override
    protected void unBind() {

    }
}
