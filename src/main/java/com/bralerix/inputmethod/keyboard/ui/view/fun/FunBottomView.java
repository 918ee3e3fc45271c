package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.FunModel;

import java.util.List;

import app.keyboard.suggestion.FunViewFactory;

/**
 * The row of fun tabs in the bottom bar, one button per FunModel in the given order; each button
 * gets the presenter FunViewFactory makes for its type.
 */
public class FunBottomView extends LinearLayout {

    public FunBottomView(Context context) {
        this(context, null);
    }

    public FunBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFunModels(List<FunModel> funModels) {
        removeAllViews();
        if (funModels == null) {
            return;
        }
        for (FunModel model : funModels) {
            View itemView = FunViewFactory.createFunItemView(model, getContext());
            FunViewFactory.createPresenter(itemView, model);
            addView(itemView);
        }
    }
}
