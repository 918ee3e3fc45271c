/*
 * Holds the VIP header row: a title, an unlock icon and a FlashButton. The row is inflated from
 * item_vip_nav without attaching it to the parent, so the RecyclerView can add it. bind fills in
 * both texts and then wires up the unlock controls according to VipManager's VIP state.
 */
package com.bralerix.ui.store.vip.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.store.vip.model.VipNav;
import com.bralerix.widget.FlashButton;

import app.common.VipManager;

public class VipNavHolder extends RecyclerView.ViewHolder {

    private View mActionIV;
    private FlashButton mFlashButton;
    private TextView mTitleTV;

    public VipNavHolder(View itemView) {
        super(itemView);
        mTitleTV = itemView.findViewById(R.id.title);
        mActionIV = itemView.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.vip_unlock);
        mFlashButton = itemView.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.fb_unlock_all);
    }

    public static VipNavHolder create(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.layout.item_vip_nav,
                parent, false);
        return new VipNavHolder(v);
    }

    public void bind(VipNav vipNav, int pos, View.OnClickListener listener) {
        mTitleTV.setText(vipNav.getTitle());
        mFlashButton.setText(vipNav.getAction());
        // For VIP users the icon is hidden but keeps its space, and both listeners are cleared,
        // because a recycled holder may still carry a listener from an earlier non-VIP bind.
        if (VipManager.getInstance().isVip()) {
            mActionIV.setVisibility(View.INVISIBLE);
            mActionIV.setOnClickListener(null);
            mFlashButton.setOnClickListener(null);
        } else {
            mActionIV.setVisibility(View.VISIBLE);
            mActionIV.setOnClickListener(listener);
            mFlashButton.setOnClickListener(listener);
        }
    }

}
