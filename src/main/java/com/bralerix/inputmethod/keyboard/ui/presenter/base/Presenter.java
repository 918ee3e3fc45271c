/*
 * Base for presenters that each drive one view: init stores the view and its owning group and
 * wraps the view in a ViewQuery, and it must run before bind or unBind; active and deactivate are
 * optional hooks that do nothing by default.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

import viewquery.ViewQuery;

public abstract class Presenter {
    protected PresenterGroup group;
    protected ViewQuery aQuery;
    protected View view;

    public void init(View view, PresenterGroup group) {
        this.view = view;
        this.group = group;
        aQuery = new ViewQuery(this.view);
    }

    protected abstract void bind(Object item);

    protected abstract void unBind();

    public void active(int position) { }

    public void deactivate(int position) { }
}
