package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenters a PresenterGroup keeps under one view id; binds and unbinds them in the order
 * they were added.
 */
public class PresenterList {
    private final List<Presenter> presenters = new ArrayList<>();

    public PresenterList(Presenter presenter) {
        presenters.add(presenter);
    }

    public void add(Presenter presenter) {
        presenters.add(presenter);
    }

    public void bind(Object item) {
        for (Presenter presenter : presenters) {
            presenter.bind(item);
        }
    }

    public void unBind() {
        for (Presenter presenter : presenters) {
            presenter.unBind();
        }
    }
}
