/*
 * Binds one color group in the horizontal strip: the cover loads into the image through Glide
 * behind a placeholder drawable, the name goes into the text view, and the adapter's listener goes
 * on the whole item.
 */
package com.bralerix.ui.store.category.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralerix.ui.store.category.model.ColorGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ColorGroupHolder extends RecyclerView.ViewHolder {
    private ImageView mCoverIV;
    private TextView mNameTV;

    public ColorGroupHolder(View itemView) {
        super(itemView);
        mCoverIV = itemView.findViewById(R.id.cover);
        mNameTV = (TextView) itemView.findViewById(R.id.name);
    }

    public static ColorGroupHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_colorgroup, parent, false);
        return new ColorGroupHolder(view);
    }


    public void bind(ColorGroup group, int position, int count, View.OnClickListener listener) {
        // Glide is given the application context, so this load is not tied to the lifecycle of the
        // hosting activity.
        Glide.with(itemView.getContext().getApplicationContext())
                .load(group.getCover())
                .placeholder(R.drawable.categoty_default_color_circle)
                .into(mCoverIV);
        mNameTV.setText(group.getName());
        // The listener is replaced on every bind, so a recycled view always opens the group it
        // currently shows.
        itemView.setOnClickListener(listener);
    }

}
