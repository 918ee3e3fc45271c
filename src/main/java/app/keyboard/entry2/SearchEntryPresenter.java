/*
 * Builds the toolbar search entry and sends search requests. bind puts a 34dp backdrop view in
 * front of the existing children, tints its GradientDrawable background with "colorSuggested" at
 * alpha 51, makes this presenter the image button's click listener and registers on EventBus. A
 * click logs a Firebase event and posts FUNCTION_SWITCH_SEARCH. When the flash popup is showing,
 * the post waits until that popup has been dismissed and a delay has passed.
 * KEYBOARD_SHOW_HIDE_SEARCH events hide the entry for one exact numeric password input type, and
 * unBind unregisters.
 */
package app.keyboard.entry2;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.ZalvaNorManager;
import app.common.PopupState;
import app.event2.EventMessage;
import app.graphics.DensityUtils;
import app.keyboard.suggestion.InputBoardHelper;
import app.popup3.KeyboardPopManager;
import flash.view.FlashPopupView;
import theme.ThemeManager;

public class SearchEntryPresenter extends Presenter implements View.OnClickListener {

    private ImageView searchButton;

    @Override
    protected void bind(Object entry) {
        // This line uses the presenter's view field. The local ImageView declared below hides that
        // field, which is why the context is then taken through this.view.
        int buttonSize = DensityUtils.dpToPx(view.getContext(), 34f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                buttonSize, buttonSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView view = new ImageView(this.view.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.fun_entry_search_presenter_bg);
        // Only a GradientDrawable background is recolored; any other background keeps the colors
        // from its resource.
        if (view.getBackground() instanceof GradientDrawable) {
            int color = ThemeManager.getInstance()
                    .resolveInt("colorSuggested", 0);
            GradientDrawable gd = (GradientDrawable) view.getBackground();
            gd.setColor(color);
            // An alpha of 51 out of 255 gives about 20% opacity.
            gd.setAlpha(51);
        }
        // Inserted at index 0, ahead of the existing children, which includes the image button
        // found next.
        aQuery.addViewAt(view, 0);
        searchButton = aQuery.find(R.id.entry_image_button).getImageView();
        searchButton.setOnClickListener(this);
        aQuery.setVisibility(View.VISIBLE);

        // The isRegistered check lets bind run again without registering twice, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the other entries, any active popup blocks the click here, with no special-state
        // exception. A displayed number row blocks it as well.
        if (PopupState.isActive() || InputBoardHelper.isNumberRowDisplayed()) {
            return;
        }
        logSearchClick();
        // With the flash popup showing, ZalvaNorManager dismisses it and the switch event is
        // posted 500 ms later instead of at once.
        if (KeyboardPopManager.getInstance().isShowingClass(FlashPopupView.class)) {
            ZalvaNorManager.getInstance().dismiss();
            aQuery.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventMessage(
                            EventMessage.EventType.FUNCTION_SWITCH_SEARCH));
                }
            }, 500L);
        } else {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.FUNCTION_SWITCH_SEARCH));
        }
    }


    private void logSearchClick() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(searchButton.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("layout", "keyboard_toolbar");
        bundle.putString("item", "search_box_clk");
        bundle.putString("operate_type", "click");
        analytics.logEvent("search_box_clk", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message.type == EventMessage.EventType.KEYBOARD_SHOW_HIDE_SEARCH) {
            Object payload = message.payload;
            if (payload instanceof EditorInfo) {
                EditorInfo ei = (EditorInfo) payload;
                // This is an exact match: only an inputType equal to 0x2 | 0x10 hides the entry.
                // Adding a flag such as TYPE_NUMBER_FLAG_SIGNED leaves it visible. A payload that
                // is not an EditorInfo leaves visibility unchanged.
                if (ei.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    aQuery.setVisibility(View.GONE);
                } else {
                    aQuery.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void unBind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
