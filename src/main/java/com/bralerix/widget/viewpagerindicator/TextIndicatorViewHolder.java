/*
 * Holds one text tab's label and underline, looked up once from item_text_indicator so that
 * binding code can set them without searching the views again.
 */
package com.bralerix.widget.viewpagerindicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Tab of a text indicator: the label and the underline below it.
 */
public class TextIndicatorViewHolder extends IndicatorAdapter.IndicatorViewHolder {

    public TextView indicatorView;
    public View indicatorLine;

    public TextIndicatorViewHolder(View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.indicator_text);
        indicatorLine = itemView.findViewById(R.id.indicator_line);
    }

    public static TextIndicatorViewHolder holder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot uses the parent only for layout params; RecyclerView adds
        // the view itself.
        return new TextIndicatorViewHolder(inflater.inflate(R.layout.item_text_indicator, parent, false));
    }
}
