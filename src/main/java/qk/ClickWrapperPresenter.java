/*
 * Wraps a click listener so that a click on the presenter's root view plays a bounce animation on
 * that view and then calls the given listener, if there is one.
 */
package qk;

import android.view.View;

import app.graphics.AnimationHelper;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

public class ClickWrapperPresenter extends Presenter {
    private View.OnClickListener clickListener;

    public ClickWrapperPresenter(final View.OnClickListener clickListener) {
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationHelper.playBounce(v);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };
    }

    @Override
    protected void bind(Object model) {
        // The model is ignored. The same wrapper, built once in the constructor, is attached on
        // every bind.
        aQuery.getRootView().setOnClickListener(clickListener);
    }

    @Override
    protected void unBind() {

    }
}
