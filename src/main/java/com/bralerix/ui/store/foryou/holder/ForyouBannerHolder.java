/*
 * Shows the banner row in the For You list. It binds no data, so its only behaviour is the click
 * listener set in the constructor. A tap anywhere on the row starts the theme-creation screen from
 * CreateThemeLauncher with a new TrackSpec and logs the analytics event diy_foryou_enter.
 */
package com.bralerix.ui.store.foryou.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.app.track.TrackSpec;

import app.common.Analytics;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.diy.track.CreateThemeLauncher;

public class ForyouBannerHolder extends RecyclerView.ViewHolder {

    public ImageView mLikeIV;

    public ForyouBannerHolder(@NonNull View itemView) {
        super(itemView);

        mLikeIV = itemView.findViewById(R.id.likeIV);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                context.startActivity(CreateThemeLauncher.createIntent(context, new TrackSpec()));
                Analytics.getInstance().logEvent("diy_foryou".concat("_").concat(
                        "enter"), 2);
            }
        });
    }

    /**
     * Inflates item_foryou_banner without attaching it, since RecyclerView attaches the row
     * itself.
     */
    public static ForyouBannerHolder create(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_foryou_banner, parent, false);
        return new ForyouBannerHolder(view);
    }
}
