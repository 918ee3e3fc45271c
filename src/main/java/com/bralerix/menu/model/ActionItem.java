package com.bralerix.menu.model;

import android.view.View;

import androidx.annotation.DrawableRes;

import com.bralerix.app.data.model.common.Item;
import com.bralerix.ui.adapter.holder.RecommendImgViewHolderNew;

/**
 * A card of the keyboard's theme menu that runs an action (customize, more, store...): a
 * background (a colour resource when backgroundIsColor, else a drawable) with an icon on top.
 */
public class ActionItem implements Item {

    private final int backgroundRes;
    private final boolean backgroundIsColor;
    @DrawableRes
    private final int iconRes;
    private final Runnable action;

    public ActionItem(int backgroundRes, boolean backgroundIsColor, @DrawableRes int iconRes, Runnable action) {
        this.backgroundRes = backgroundRes;
        this.backgroundIsColor = backgroundIsColor;
        this.iconRes = iconRes;
        this.action = action;
    }

    public void bind(RecommendImgViewHolderNew holder) {
        holder.selected.setVisibility(View.GONE);
        holder.adImg.setVisibility(View.GONE);
        if (backgroundIsColor) {
            holder.preViewImg.setImageDrawable(null);
            holder.preViewImg.setBackgroundColor(
                    holder.itemView.getContext().getResources().getColor(backgroundRes));
        } else {
            holder.preViewImg.setImageResource(backgroundRes);
        }
        holder.actionIV.setVisibility(View.VISIBLE);
        holder.actionIV.setImageResource(iconRes);
    }

    public void onClick() {
        if (action != null) {
            action.run();
        }
    }
}
