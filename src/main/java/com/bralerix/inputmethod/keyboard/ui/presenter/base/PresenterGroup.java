/*
 * Keeps presenters keyed by an int slot over one root view and fans bind and unBind calls out to
 * them. Slot 0 attaches a presenter to the root view; any other slot is looked up through the
 * ViewQuery with that number as a child view id. Each slot holds a PresenterList, so several
 * presenters can share a slot unless one is put with force, which replaces the list. bindAll
 * passes the same item to every slot in ascending key order, and refreshAll calls unBind on every
 * slot.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.util.SparseArray;
import android.view.View;

import viewquery.ViewQuery;

public class PresenterGroup {
    protected View view;
    protected SparseArray<PresenterList> presenters;
    protected ViewQuery query;

    public PresenterGroup(View view) {
        this.view = view;
        query = new ViewQuery(this.view);
        presenters = new SparseArray<>();
    }

    public PresenterGroup addPresenterAt(int index, Presenter presenter) {
        return putPresenter(index, presenter, false);
    }

    public PresenterGroup addPresenter(Presenter presenter) {
        // Always uses slot 0, so presenters added this way all attach to the root view and pile up
        // in one list.
        return addPresenterAt(0, presenter);
    }

    public void bindAll(Object item) {
        for (int i = 0; i < presenters.size(); i++) {
            final int index = presenters.keyAt(i);
            final PresenterList list = presenters.get(index);
            list.bind(item);
        }
    }

    public PresenterGroup putPresenter(int index, Presenter presenter, boolean force) {
        // A null presenter is ignored and the group comes back unchanged, so chained calls keep
        // working.
        if (presenter == null) {
            return this;
        }

        // Index 0 binds to the group's own view, other indexes to the child view with that id
        if (index == 0) {
            presenter.init(query.getRootView(), this);
        } else {
            presenter.init(query.find(index).getView(), this);
        }

        PresenterList list = presenters.get(index);
        // force throws away any presenters already in the slot; without it the new one is appended
        // to the existing list.
        if (force || list == null) {
            presenters.put(index, new PresenterList(presenter));
        } else {
            list.add(presenter);
        }

        return this;
    }

    public void refreshAll() {
        for (int i = 0; i < presenters.size(); i++) {
            final int index = presenters.keyAt(i);
            final PresenterList list = presenters.get(index);
            list.unBind();
        }
    }

    public View getView() {
        return view;
    }
}
