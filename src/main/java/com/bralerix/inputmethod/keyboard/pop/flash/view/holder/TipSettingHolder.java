/*
 * Shows a switch icon in the tip list that turns sticker suggestions on or off through the trigger
 * held by ZalvaNorManager. The constructor and bind both paint the icon from the trigger's current
 * state. Each click flips that state, repaints the icon, shows a toast and logs an analytics
 * event, and it notifies the adapter callback only when the result is on.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.pop.flash.view.adapter.FlashTipAdapter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import app.common.ZalvaNorManager;
import app.common.Analytics;

public class TipSettingHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;

    public TipSettingHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.loading);
        // Paints the starting icon at creation, so the switch shows the right state even before
        // bind runs.
        boolean isPopTriggered = ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled();
        mImageView.setBackgroundDrawable(mImageView.getResources().getDrawable(isPopTriggered ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
    }

    public void bind(FlashTipAdapter.TipCallback mCallback) {
        mImageView.setVisibility(View.VISIBLE);
        // Toggles the popup switch and reflects the new state in the icon
        mImageView.setOnClickListener(v -> {
            // The flag is flipped first and every later line reads it again, so icon, toast, event
            // name and callback all follow the new state; for example, on becomes off, the toast
            // shows popup_turn_off, the event is pop_close_inlight and the callback is skipped.
            ZalvaNorManager.getInstance().getTrigger().setStickerSuggestionEnabled(!ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled());
            v.setBackgroundDrawable(v.getResources().getDrawable(ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled() ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
            InputBoardHelper.showToast(ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled() ? R.string.popup_turn_on : R.string.popup_turn_off, Toast.LENGTH_SHORT);
            Analytics.getInstance().logEvent(ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled() ? "pop_open_inlight" : "pop_close_inlight", 2);
            if (mCallback != null && ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled()) {
                mCallback.onTipSettingClicked();
            }
        });
        // Repaints from the current flag on each bind, because the state may have changed since
        // the holder was created or last bound.
        boolean popTipSettingPressed = ZalvaNorManager.getInstance().getTrigger().isStickerSuggestionEnabled();
        mImageView.setBackgroundDrawable(mImageView.getResources().getDrawable(popTipSettingPressed ? R.drawable.popup_switch_on : R.drawable.popup_switch_off));
    }
}
