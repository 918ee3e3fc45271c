/*
 * Board module for the clipboard screen. It shows a header with the saved item count, a clear-all
 * button guarded by a confirmation popup, and a switch that turns clipboard history on or off.
 * onCreateView builds the views and reads two preference flags to choose between a first-time tip
 * and a bubble tip on the switch. It also registers for count changes from ClipboardHistory, which
 * are posted to the root view before the header updates. While history is off, a guide overlay
 * covers the panel and the clear button is disabled.
 */
package app.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.Analytics;
import app.common.ClipboardHistory;
import app.event.ActivityTracker;
import app.event2.EventMessage;
import app.graphics.DensityUtils;
import app.graphics.PrefsStore;
import app.keyboard.suggestion.InputBoardHelper;
import base.AppContextHolder;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.widget.bubble.BubbleLayout;
import com.bralerix.widget.bubble.BubblePopup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import board.BoardModule;

import org.greenrobot.eventbus.EventBus;

import theme.ThemeManager;

public class ClipboardPanel extends BoardModule {
    private View rootView;
    private ImageView clearButton;
    private ClipboardHistory clipboard;
    private PopupWindow confirmPopup;

    private TextView countView;
    private View tipLayout;
    private BubbleLayout bubbleLayout;
    private CheckBox switchBox;
    private final String tipPrefKey="clipboard_switch_tip";
    private View guideView = null;

    private boolean showTip = false;

    /**
     * The update is posted to the root view so it runs on that view's UI thread. Before
     * onCreateView has run there is no view, and the count is dropped.
     */
    private void postCountChanged(final int count) {
        if (rootView == null) {
            return;
        }
        rootView.post(() -> onCountChanged(count));
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open confirmation popup and consumes the event.
        if (confirmPopup != null && confirmPopup.isShowing()) {
            dismissPopup();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        rootView = View.inflate(parent.getContext(), R.layout.layout_float_clipboard_clear, null);
        clearButton = rootView.findViewById(R.id.iv_float_clipboard_clear);
        ImageView enableIv = rootView.findViewById(R.id.iv_switch_clipboard_enable);
        countView = rootView.findViewById(R.id.tv_float_clipboard_count);
        bubbleLayout = rootView.findViewById(R.id.bubble_container);
        switchBox = rootView.findViewById(R.id.switch_clipboard_enable);
        ThemeManager themeManager = ThemeManager.getInstance();
        // One theme color tints both icons and the count text.
        int color = themeManager.resolveInt("colorSuggested", 0);
        clearButton.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        enableIv.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        countView.setTextColor(color);
        // is_show_clipboard_tip records whether the first-time tip has been shown. tipPrefKey,
        // which defaults to true, says whether the switch bubble is still due. On the first visit
        // the tip appears and the bubble waits for a tap on it. Later visits post the bubble
        // directly.
        boolean isClipboardTipShowed = PrefsStore.getBooleanOrDefault(AppContextHolder.getInstance().getContext(), "is_show_clipboard_tip", false);
        showTip = PrefsStore.getBooleanOrDefault(parent.getContext(), tipPrefKey, true);
        if (!isClipboardTipShowed) {
            // The flag is written as soon as the tip is shown, so the tip appears on one visit
            // only.
            PrefsStore.putBoolean(AppContextHolder.getInstance().getContext(), "is_show_clipboard_tip", true);
            tipLayout = rootView.findViewById(R.id.ll_clipboard_tip);
            tipLayout.setVisibility(View.VISIBLE);
            tipLayout.setOnClickListener((this::onTipClick));
        }else if(showTip) {
            rootView.post(this::showSwitchTip);
        }
        clipboard = ClipboardHistory.getInstance();
        // The count is set before the listener is installed, so the header is correct even if no
        // change ever arrives.
        updateCountView(clipboard.getItems().size());
        clipboard.setOnCountChangedListener(this::postCountChanged);
        boolean isOn = clipboard.isEnabled();
        // The switch state is set before its listener is attached, so restoring it neither logs a
        // toggle nor rewrites the setting.
        switchBox.setChecked(isOn);
        switchBox.setOnCheckedChangeListener(this::onSwitchChanged);
        if (!isOn) {
            showGuide();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the confirmation popup from outliving the panel.
        dismissPopup();
    }

    @Override
    public boolean isShowing() {
        return rootView.isShown();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (clipboard != null) {
            // Releases the clipboard history when the panel stops. clipboard is null if the view
            // was never created.
            clipboard.release();
        }
    }

    private void onCountChanged(int count) {
        updateCountView(count);
    }

    private void onTipClick(View view) {
        tipLayout.setVisibility(View.GONE);
        if (showTip) {
            rootView.post(this::showSwitchTip);
        }
    }

    private void onClearClick(View view) {
        showConfirmPopup();
        logDeleteAll();
    }

    private void onConfirmClear(View view) {
        dismissPopup();
        // The panel does not clear history itself. It posts CLIPBOARD_CLEAR on the default
        // EventBus for whatever handles it.
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.CLIPBOARD_CLEAR));
    }

    private void onCancelClear(View view) {
        dismissPopup();
    }

    /**
     * Turning the switch on re-enables the clear button, while turning it off leaves disabling to
     * showGuide. The guide is toggled by its own visibility rather than by isChecked, so it tracks
     * the switch only while the two stay in step.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        logToggle(isChecked);
        if (isChecked) {
            clearButton.setEnabled(true);
            clearButton.setAlpha(1.0f);
        }
        if (clipboard == null) {
            return;
        }
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        } else {
            showGuide();
        }
        clipboard.setEnabled(isChecked);
    }

    private void onTipTurnOn(View view) {
        if (switchBox == null) {
            return;
        }
        // performClick toggles the switch, which runs onSwitchChanged. Since the guide is visible
        // when this button is tapped, that hides the guide and turns history on.
        switchBox.performClick();
    }

    private void logDeleteAll() {
        // The event name is copy_paste_tip_delete_all. It is logged when the confirmation opens,
        // before the user confirms.
        String name = "copy_paste_tip" + "_" + "delete_all";
        Analytics.getInstance().logEvent(name, 2);
    }

    private void logToggle(boolean isEnable) {
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("state", isEnable ? "on" : "off");
        Analytics.getInstance().logEventWithFlags("copy_paste_toggle", extras.getBundle(), 2);
    }

    private void updateCountView(int count) {
        // With zero items the button is dimmed to half alpha and loses its click listener, so an
        // empty history cannot open the confirmation.
        boolean enable = count > 0;
        if (clearButton != null) {
            clearButton.setAlpha(enable ? 1f : 0.5f);
            if (enable) {
                clearButton.setOnClickListener(this::onClearClick);
            } else {
                clearButton.setOnClickListener(null);
            }
        }
        if (countView != null) {
            Resources resources = countView.getResources();
            // The count fills the placeholder in the clipboard_count string.
            countView.setText(resources.getString(R.string.clipboard_count, count));
        }
    }

    private void showConfirmPopup() {
        // Only one confirmation is shown at a time.
        if (confirmPopup != null && confirmPopup.isShowing()) {
            return;
        }
        // Without the float container there is nothing to place the popup over, so nothing is
        // shown.
        final View container = InputBoardHelper.getFloatContainer();
        if (container == null) {
            return;
        }
        View view = View.inflate(AppContextHolder.getInstance().getContext(), R.layout.view_popup_permission_request, null);
        TextView messageView = view.findViewById(R.id.content);
        TextView positiveView = view.findViewById(R.id.positive_button);
        TextView negativeView = view.findViewById(R.id.negative_button);
        TextView titleView = view.findViewById(R.id.title);
        positiveView.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        negativeView.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        positiveView.setAllCaps(false);
        negativeView.setAllCaps(false);
        titleView.setText(R.string.clear_all);
        messageView.setText(R.string.confirm_clear_clipboard);
        positiveView.setText(R.string.dialog_yes);
        negativeView.setText(R.string.dialog_cancel);
        positiveView.setOnClickListener(this::onConfirmClear);
        negativeView.setOnClickListener(this::onCancelClear);
        // The popup is full width and as tall as the container. It is shown at the container's
        // window location, so it overlays the container exactly.
        confirmPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, container.getHeight());
        // INPUT_METHOD_NOT_NEEDED lets the popup cover the input method area without interacting
        // with it.
        confirmPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        int[] location = new int[2];
        container.getLocationInWindow(location);
        confirmPopup.showAtLocation(container, Gravity.NO_GRAVITY, location[0], location[1]);
    }

    private void showGuide() {
        // The clear button is disabled every time the guide shows, even when items are saved.
        clearButton.setEnabled(false);
        clearButton.setAlpha(0.5f);
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        // The stub is inflated only on the first call. Later calls just make the kept guideView
        // visible again.
        guideView = ((ViewStub)rootView.findViewById(R.id.view_stub_resource_download_size)).inflate();
        // Swallow clicks so they do not reach the views below the guide
        guideView.setOnClickListener((v)->{});
        View guideContent = guideView.findViewById(R.id.cl_clipboard_switch_guide);
        View turnOnButton = guideView.findViewById(R.id.tv_guide_turn_on);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)guideContent.getLayoutParams();
        // Width comes from the keyboard default height. Height is the panel height minus the
        // suggestion strip, for example 800 - 120 = 680 px.
        params.width = InputBoardHelper.getKeyboardDefaultHeight();
        params.height = InputBoardHelper.getKeyboardPanelHeight() - context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height);
        guideContent.setLayoutParams(params);
        turnOnButton.setOnClickListener(this::onTipTurnOn);
    }

    private void showSwitchTip() {
        // Clearing showTip first stops onTipClick from posting a second bubble.
        showTip = false;
        Context context = AppContextHolder.getInstance().getContext();
        View view = View.inflate(context,R.layout.layout_clipboard_switch_tip,null);
        BubblePopup bubble = bubbleLayout.createPopup(view);
        bubble.setCancelable(false);
        // The bubble points at the switch and cannot be dismissed by cancelling.
        bubble.setAnchor(switchBox);
        bubble.setArrowSize(20, 12);
        bubble.setCornerRadius(DensityUtils.dpToPx(context,4.0f));
        bubble.setBackgroundColor(ContextCompat.getColor(context,R.color.clipboard_switch_tip_bg));
        bubble.setPadding(DensityUtils.dpToPx(context,5.0f),DensityUtils.dpToPx(context,4.0f));
        bubble.show();
        // Persisting false means later panels skip the bubble.
        PrefsStore.putBoolean(context,tipPrefKey,false);

    }

    private void dismissPopup() {
        // Any exception from dismiss is ignored. In that case confirmPopup keeps its old
        // reference.
        try {
            if (confirmPopup != null) {
                confirmPopup.dismiss();
                confirmPopup = null;
            }
        } catch (Exception e) {
        }
    }
}
