/*
 * View holder for a title row with an optional action text: the title is always set, and the
 * action is shown and made clickable only when the model has a non-empty action.
 */
package com.bralerix.ui.store.common.titleNav.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.store.common.titleNav.model.TitleNav;

public class TitleNavHolder extends RecyclerView.ViewHolder {

    private TextView mTitleTV;
    private TextView mActionTV;

    public TitleNavHolder(@NonNull View itemView) {
        super(itemView);

        mTitleTV = (TextView) itemView.findViewById(R.id.title);
        mActionTV = (TextView) itemView.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.action);
    }

    /**
     * Inflates the item_title_nav layout without attaching it, leaving that to the RecyclerView.
     */
    public static TitleNavHolder create(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_title_nav, parent, false);
        return new TitleNavHolder(view);
    }

    public void bind(TitleNav titleNav, int position, View.OnClickListener clickListener){

        mTitleTV.setText(titleNav.getTitle());
        // An empty or null action hides the action view entirely, so the row shows only the title.
        if (TextUtils.isEmpty(titleNav.getAction())) {
            mActionTV.setVisibility(View.GONE);
        } else {
            mActionTV.setVisibility(View.VISIBLE);
            mActionTV.setText(titleNav.getAction());
            mActionTV.setOnClickListener(clickListener);
        }
    }
}
