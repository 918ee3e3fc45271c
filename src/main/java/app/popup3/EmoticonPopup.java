/*
 * Two-button popup that needs no data. The positive button leaves the keyboard, clears the
 * emoticon red-dot flag and opens the launcher; the negative button only closes the popup. Both
 * buttons log the same click event, with type ok or cancel, before dismissing.
 */
package app.popup3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.splash.SplashLauncher;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.common.Analytics;
import app.event.ActivityTracker;
import emoticon.EmoticonDataManager;

public class EmoticonPopup extends AbstractPopup implements View.OnClickListener {
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Left empty, so show may pass a null PopupData.
     */
    @Override
    public void onDataBound(@Nullable PopupData data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_emoticon;
    }

    @Override
    public void onClick(View v) {
        // dismiss() here hides this popup directly through AbstractPopup.hide(null), not through
        // KeyboardPopManager, after the input window and board menu are already hidden.
        if (v == positiveButton) {
            LatinIME.getInstance().hideWindow();
            InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
            ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
            trackExtras.put("type", "ok");
            Analytics.getInstance().logEventWithFlags("keyboard_emoticon_pop_click", trackExtras.getBundle(), 2);
            EmoticonDataManager.putBoolean("display_reddot_emoticon", false);
            SplashLauncher.startLauncher(v.getContext(), "0");
            dismiss();
        } else if (v == negativeButton) {
            ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
            trackExtras.put("type", "cancel");
            Analytics.getInstance().logEventWithFlags("keyboard_emoticon_pop_click", trackExtras.getBundle(), 2);
            dismiss();
        }
    }

    @Override
    protected void onViewCreated(Context context) {
        super.onViewCreated(context);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        setTouchable(false);
    }

    @Override
    protected void onShown(ViewGroup container, View popView, PopupData data) {
        super.onShown(container, popView, data);
    }
}
