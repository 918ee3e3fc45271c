/*
 * Supplies the cells of a recycler list of big-emoji entries: each new cell is inflated from the
 * parent's context without being attached to the parent, then wrapped in a presenter group whose
 * single BigEmojiPresenter binds the item.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class FunBigEmojiAdapter extends KikaRecyclerView.Adapter<BigEmojiEntity.BigEmojiData> {

    @Override
    protected PresenterGroup onCreateViewPresenter(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fun_top_big_emoji, parent, false);
        return new PresenterGroup(view).addPresenter(new BigEmojiPresenter());
    }

}
