/*
 * Builds a full-screen transparent popup holding a drag-to-resize frame placed over the keyboard
 * anchor view, and turns the frame's resize events into stored keyboard sizes and new layout
 * params. showPopup does nothing until buildPopup has created the popup. The frame's margins come
 * from the anchor's screen position, the floating-mode flag and the stored margin value. The
 * listener installed by setupDragListener writes sizes to InputPreferences, resizes the keyboard
 * container views found through InputBoardHelper, restarts the input view and commits FeatureFlags
 * changes. Touching the transparent area, closing, or resetting dismisses the popup and drops the
 * registered dismiss listener.
 */
package app.keyboard.onehand;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.keyboard.suggestion.InputBoardHelper;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineItem;
import com.bralerix.utils.ResourceUtils;
import com.bralerix.widget.DragScaleLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import base.AppContextHolder;

import app.graphics.DensityUtils;
import app.graphics.ScreenUtils;

import com.bralerix.app.consts.FeatureFlags;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import app.emoji.InputPreferences;

import keyboard.board.KeyboardInputModule;

import app.modules.ModuleType;

import service.ServiceLocator;
import service.ServiceType;

import app.emoji.PipelineManager;
import app.emoji.InputPreferences;

public class OneHandSizePopup extends BasePopup {

    private Resources resources;
    private LatinIME ime;
    private View anchorView;

    /**
     * Fetched lazily by whichever layout helper runs first, then reused; each helper puts the new
     * container height under "reset_size_pipeline".
     */
    private DataPipelineItem sizeSettings;
    /**
     * dismissPopup2 clears this after dismissing, so a listener covers one showing and must be set
     * again before the next.
     */
    private DismissablePopup.DismissListener dismissListener;

    public OneHandSizePopup(LatinIME ime, View anchorView) {
        this.ime = ime;
        this.anchorView = anchorView;
    }

    @Override
    protected void buildPopup(Context context) {
        // Cached so the resize callbacks can use getResources after this method returns.
        resources = ime.getResources();

        RelativeLayout view = (RelativeLayout) LayoutInflater.from(ime).inflate(R.layout.popupwindow_content, null);
        // The transparent area around the frame; a touch there dismisses the popup, and returning
        // false leaves the event unconsumed.
        View extraTransparentView = view.findViewById(R.id.extra_transparent);

        DragScaleLayout dragScaleLayout = view.findViewById(R.id.scale_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dragScaleLayout.getLayoutParams();

        dragScaleLayout.setLatinIme(ime);
        alignToSide(params);
        setupDragListener(dragScaleLayout, params);

        extraTransparentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopup2();
                return false;
            }
        });

        boolean isPort = ResourceUtils.isPortrait(AppContextHolder.getInstance().getContext());
        // The stored floating-mode margin for the current orientation; updateSizeLayouts and
        // updateKeyboardLayout write this same value back after a resize.
        int width = InputPreferences.getMarginValue(AppContextHolder.getInstance().getContext(), true, isPort);
        int location[] = new int[2];

        anchorView.getLocationOnScreen(location);

        // Screen y of the anchor's top edge.
        int anchorY = location[1];
        int viewOffset = ScreenUtils.getViewOffset(anchorView) + DensityUtils.dpToPx(ime, 25.0F);
        // Example: anchorY 1200, view offset 0 and 25dp = 75px at density 3 give topMargin 1125;
        // with floating mode and a 72px status bar it becomes 1053.
        params.topMargin = anchorY - viewOffset - (FeatureFlags.getInstance().isFloatEnabled() ? InputBoardHelper.getStatusBarHeight() : 0);
        params.leftMargin = 0;

        // In floating mode the frame starts 25dp left of the stored margin, and its right margin
        // shrinks by the same amount; a stored margin of 300 gives leftMargin 225 at density 3.
        if (FeatureFlags.getInstance().isFloatEnabled()) {
            params.leftMargin = width - DensityUtils.dpToPx(ime, 25.0F);
            params.rightMargin = params.rightMargin - DensityUtils.dpToPx(ime, 25.0F);
        }

        dragScaleLayout.setLayoutParams(params);
        // This value is replaced below in portrait, where the space under the anchor is added.
        dragScaleLayout.setCompateMargTop(viewOffset);

        if (ResourceUtils.isPortrait(context)) {
            int height = ScreenUtils.getScreenHeight(context);
            // Space between the anchor's bottom edge and the screen bottom: a 2340px screen with
            // anchorY 1500 and a height of 800 leaves 40.
            int bottomHeight = height - (anchorY + anchorView.getHeight());
            bottomHeight = FeatureFlags.getInstance().isFloatEnabled()
                    ? (bottomHeight - FeatureFlags.getInstance().getFloatMargin() - dragScaleLayout.getExtraHeight(false))
                    : bottomHeight;

            dragScaleLayout.setCompateMargTop(viewOffset + bottomHeight);
        }

        // The height is 6/5 of the screen height, so a 2000px screen yields a 2400px popup.
        popup = new DismissablePopup(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenHeight(ime) * 6 / 5);

        // The field is read at each dismissal, so the listener set at that moment is the one
        // notified.
        popup.setDismissListener(new DismissablePopup.DismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

        // A fully transparent background; outside touches are delivered to the popup rather than
        // blocked.
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        popup.setOutsideTouchable(true);
    }

    @Override
    protected void showPopup(View view) {
        // Guards against showing twice and against a call made before buildPopup.
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private Resources getResources() {
        return resources;
    }

    /**
     * Dismisses only if showing, but clears the listener in either case.
     */
    public void dismissPopup2() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (dismissListener != null) {
            dismissListener = null;
        }
    }

    public void setDismissListener(DismissablePopup.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void alignToSide(RelativeLayout.LayoutParams params) {
        // Adds a side rule only in one-hand mode; outside it the params keep whatever rules the
        // layout set.
        if (InputPreferences.isOneHandMode()) {
            // option 2 keeps the one-hand keyboard on the right side
            if (InputPreferences.oneHandOption() == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        }
    }

    private void setupDragListener(DragScaleLayout dragScaleLayout, RelativeLayout.LayoutParams params) {
        dragScaleLayout.setOnScaleViewEventListener(new DragScaleLayout.OnScaleViewEventListener() {

            @Override
            public void onReset() {
                // Restores default sizes: resets the frame's scale when the stored size differs
                // from the default, stores the default, restores the default one-hand width,
                // relayouts and restarts input.
                boolean isFloatMode = FeatureFlags.getInstance().isFloatEnabled();
                if (isFloatMode) {
                    int currentHeight = InputPreferences.keyboardHeightBase(ime);
                    int currentWidth = InputPreferences.baseKeyboardHeight(getResources());

                    // The frame's scale is reset only when the stored height or width differs from
                    // the default.
                    if (currentHeight != InputPreferences.keyboardHeight(ime)
                            || currentWidth != InputPreferences.keyboardWidth(getResources(), ime)) {
                        dragScaleLayout.resetScale();
                    }
                    if (ime == null) {
                        return;
                    }
                    InputPreferences.setFloatKeyboardHeight(currentHeight, ime);
                    InputPreferences.setFloatKeyboardWidth(currentWidth);
                } else {
                    int realHeight = InputPreferences.computeKeyboardHeight(getResources());
                    if (realHeight != InputPreferences.keyboardHeight(ime)) {
                        dragScaleLayout.resetScale();
                    }
                    if (ime == null) {
                        return;
                    }
                    InputPreferences.setKeyboardHeight(realHeight, ime);
                }

                int screenWidth = ResourceUtils.getMinScreenDimension(getResources());
                // The default one-hand width is a resource fraction of the smaller screen
                // dimension, so it does not change with orientation.
                int oneHandWidth = (int) getResources().getFraction(R.fraction.one_hand_keyboard_default_width,
                        screenWidth, screenWidth);
                InputPreferences.setOneHandWidth(oneHandWidth);

                if (isFloatMode) {
                    updateSizeLayouts();
                } else {
                    // Passing -1 rather than 1 makes updateKeyboardLayout keep the existing left
                    // margins.
                    updateKeyboardLayout(-1);
                }

                if (InputPreferences.isOneHandMode()) {
                    setOneHandWidth(oneHandWidth);
                }

                // Restarting the input view with the current editor info rebuilds the keyboard at
                // the stored sizes.
                ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);
                if (isFloatMode) {
                    KeyboardInputModule inputModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                    if (inputModule != null) {
                        inputModule.hideOneHandBars();
                    }
                    KeyboardRefresher.refresh();
                }

                // The popup closes before the flag changes are committed.
                dismissPopup2();

                FeatureFlags.getInstance().commitChanges();
            }

            @Override
            public void onClose() {
                dismissPopup2();
            }

            @Override
            public void onRealign() {
                // Reapplies the side rule to the frame's params when the frame asks to realign.
                alignToSide(params);
            }

            @Override
            public void onScaleEnd(int layoutType) {
                if (FeatureFlags.getInstance().isFloatEnabled()) {
                    InputPreferences.setFloatKeyboardHeight(dragScaleLayout.getKeyboardHeight(), ime);
                    InputPreferences.setFloatKeyboardWidth(dragScaleLayout.getKeyboardWidth());
                } else {
                    InputPreferences.setKeyboardHeight(dragScaleLayout.getKeyboardHeight() + 1, ime);
                }

                // layoutType 1 also copies the frame's left margin to the keyboard views; other
                // values change only sizes.
                updateKeyboardLayout(layoutType);
                ime.onStartInputView(ime.getCurrentInputEditorInfo(), false);

                // In one-hand mode store the new width and refresh the board, otherwise hide the one-hand bars
                KeyboardInputModule inputModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
                if (inputModule != null) {
                    if (InputPreferences.isOneHandMode()) {
                        // In one-hand mode the dragged width becomes the stored one-hand width
                        // before the board is refreshed.
                        InputPreferences.setOneHandWidth(dragScaleLayout.getKeyboardWidth());
                        inputModule.refreshBoardLayout();
                    } else {
                        inputModule.hideOneHandBars();
                    }
                }

                FeatureFlags.getInstance().commitChanges();
            }

            // Gives the four floating-mode views the default width and panel height, then shifts
            // them left if the keyboard would run past the screen's right edge.
            private void updateSizeLayouts() {
                View container = InputBoardHelper.getKeyboardContainer();
                RelativeLayout.LayoutParams inputContainerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();

                View touchBarFl = InputBoardHelper.getFloatModeTouchBarContainer();
                RelativeLayout.LayoutParams touchFlLp = (RelativeLayout.LayoutParams) touchBarFl.getLayoutParams();

                View floatContainer = InputBoardHelper.getFloatContainer();
                RelativeLayout.LayoutParams floatContainerlp = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();

                View popWindow = InputBoardHelper.getPopContainer();
                RelativeLayout.LayoutParams popWindowlp = (RelativeLayout.LayoutParams) popWindow.getLayoutParams();

                int minWidth = InputBoardHelper.getKeyboardDefaultHeight();

                inputContainerLp.height = InputBoardHelper.getKeyboardPanelHeight();
                inputContainerLp.width = minWidth;

                touchFlLp.width = minWidth;
                popWindowlp.width = minWidth;
                floatContainerlp.width = minWidth;

                // Example: screen 1080, width 900, left margin 300 overflow by 120, so every left
                // margin drops to 180 and the right edge lands on 1080.
                if (inputContainerLp.width + inputContainerLp.leftMargin > ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext())) {
                    int deltaWidth = inputContainerLp.width + inputContainerLp.leftMargin - ScreenUtils.getScreenWidth(AppContextHolder.getInstance().getContext());
                    inputContainerLp.leftMargin = inputContainerLp.leftMargin - deltaWidth;
                    touchFlLp.leftMargin = touchFlLp.leftMargin - deltaWidth;
                    popWindowlp.leftMargin = popWindowlp.leftMargin - deltaWidth;
                    floatContainerlp.leftMargin = floatContainerlp.leftMargin - deltaWidth;
                }

                container.setLayoutParams(inputContainerLp);
                touchBarFl.setLayoutParams(touchFlLp);
                popWindow.setLayoutParams(popWindowlp);
                floatContainer.setLayoutParams(floatContainerlp);
                InputBoardHelper.resetInputView();
                if (sizeSettings == null) {
                    PipelineManager manager = (PipelineManager) ServiceLocator.get(ServiceType.SERVICE_STATE);
                    sizeSettings = manager.obtainPipeline("SetSizePopupWindow", "KeyboardSize");
                }

                sizeSettings.put("reset_size_pipeline", inputContainerLp.height);

                // Saving the touch bar's left margin makes the next buildPopup place the frame
                // over the corrected position.
                InputPreferences.setMarginValue(AppContextHolder.getInstance().getContext(), true, ResourceUtils.isPortrait(ime), touchFlLp.leftMargin);
            }

            // Sets the container height in all modes; in floating mode it also copies the frame's
            // width to the four views and, only for layoutType 1, its left margin.
            private void updateKeyboardLayout(int layoutType) {
                View container = InputBoardHelper.getKeyboardContainer();

                RelativeLayout.LayoutParams inputContainerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                inputContainerLp.height = InputBoardHelper.getKeyboardPanelHeight();

                if (FeatureFlags.getInstance().isFloatEnabled()) {
                    View touchBarFl = InputBoardHelper.getFloatModeTouchBarContainer();
                    View floatContainer = InputBoardHelper.getFloatContainer();
                    View popWindow = InputBoardHelper.getPopContainer();

                    RelativeLayout.LayoutParams touchFlLp = (RelativeLayout.LayoutParams) touchBarFl.getLayoutParams();
                    RelativeLayout.LayoutParams floatContainerlp = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
                    RelativeLayout.LayoutParams popWindowlp = (RelativeLayout.LayoutParams) popWindow.getLayoutParams();

                    inputContainerLp.width = dragScaleLayout.getKeyboardWidth();
                    touchFlLp.width = dragScaleLayout.getKeyboardWidth();
                    floatContainerlp.width = dragScaleLayout.getKeyboardWidth();
                    popWindowlp.width = dragScaleLayout.getKeyboardWidth();

                    if (layoutType == 1) {
                        inputContainerLp.leftMargin = dragScaleLayout.getKeyboardLeftMargin();
                        touchFlLp.leftMargin = dragScaleLayout.getKeyboardLeftMargin();
                        floatContainerlp.leftMargin = dragScaleLayout.getKeyboardLeftMargin();
                        popWindowlp.leftMargin = dragScaleLayout.getKeyboardLeftMargin();
                    }
                    touchBarFl.setLayoutParams(touchFlLp);
                    floatContainer.setLayoutParams(floatContainerlp);
                    popWindow.setLayoutParams(popWindowlp);
                }
                container.setLayoutParams(inputContainerLp);
                InputBoardHelper.resetInputView();

                if (sizeSettings == null) {
                    PipelineManager manager = (PipelineManager) ServiceLocator.get(ServiceType.SERVICE_STATE);
                    sizeSettings = manager.obtainPipeline("SetSizePopupWindow", "KeyboardSize");
                }

                sizeSettings.put("reset_size_pipeline", inputContainerLp.height);
                // The container's left margin is saved as the orientation's margin value, the same
                // value buildPopup reads.
                InputPreferences.setMarginValue(AppContextHolder.getInstance().getContext(), true, ResourceUtils.isPortrait(ime), inputContainerLp.leftMargin);
            }

            private void setOneHandWidth(int width) {
                View container = InputBoardHelper.getKeyboardContainer();
                RelativeLayout.LayoutParams inputContainerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
                // The container is wider than the keyboard by the one_hand_bar dimension, leaving
                // room for the side bar.
                inputContainerLp.width = width + getResources().getDimensionPixelOffset(R.dimen.one_hand_bar);
                container.setLayoutParams(inputContainerLp);
            }
        });
    }
}
