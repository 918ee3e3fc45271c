package app.keyboard.presenter;

import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import app.event2.EventMessage;
import app.keyboard.internal.FallbackTouchHandler;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.popup3.KeyboardPopManager;

import com.bralerix.inputmethod.keyboard.MoveTaskHandler;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import app.image.Logger2;

import keyboard.board.LanguageModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TouchInputPresenter — central touch event dispatcher for the keyboard.
 * <p>
 * Routes touch events to the appropriate handler based on capabilities and active mode.
 * Handles four distinct modes:
 * <ol>
 *   <li>{@link KeyboardPopManager} — popup dismissal on ACTION_DOWN</li>
 *   <li>{@link FallbackTouchHandler} — devices without distinct multi-touch</li>
 *   <li>{@link LanguageModule} — language board delegation</li>
 *   <li>{@link PointerTracker} — multi-touch keyboard input</li>
 * </ol>
 *
 * The move-task direction received through events is kept in
 * {@link MoveTaskHandler} and cleared when the touch ends.
 *
 * @see FallbackTouchHandler for the multi-touch fallback
 */
public class TouchInputPresenter extends Presenter {

    /**
     * A fallback handler exists only on devices without distinct multi-touch; it is decided once
     * in bind.
     */
    private KeyboardView keyboardView;
    private FallbackTouchHandler fallbackTouchHandler;
    private MoveTaskHandler moveTaskHandler = new MoveTaskHandler();

    /**
     * Unified touch listener for all keyboard interaction modes.
     * Dispatches to popup handler, fallback multi-touch, language board,
     * or native pointer tracking depending on the active context.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent me) {
            // A down while a popup shows destroys it. If it is backable, the popup is dismissed
            // and the touch consumed before it reaches any key; otherwise the touch continues.
            if (KeyboardPopManager.getInstance().isCurrentShowing()
                    && me.getAction() == MotionEvent.ACTION_DOWN) {
                KeyboardPopManager.getInstance().destroyCurrent();
                if (KeyboardPopManager.getInstance().isCurrentBackable()) {
                    KeyboardPopManager.getInstance().dismiss();
                    return true;
                }
            }
            // In fallback mode, all events go to the fallback handler. A second pointer posts
            // KEYBOARD_RM_REPEAT_KEY, which makes KeyRepeatPresenter drop pending key repeats.
            if (fallbackTouchHandler != null) {
                if (me.getPointerCount() > 1) {
                    EventBus.getDefault().post(new EventMessage(
                            EventMessage.EventType.KEYBOARD_RM_REPEAT_KEY));
                }
                fallbackTouchHandler.handleTouch(me);
                return true;
            }
            int action = me.getActionMasked();
            // The move-task direction is cleared only on this path; the fallback path returns
            // before reaching it.
            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                moveTaskHandler.setDirection(null);
            }
            if (InputBoardHelper.isLanguageBoardShown()) {
                LanguageModule irsBoard = (LanguageModule) InputBoardHelper
                        .getBoardModule(ModuleType.BOARD_LANGUAGE);
                if (irsBoard != null) {
                    irsBoard.dispatchTouch(me);
                }
            } else {
                // Only the pointer at the action index is dispatched. A pointer id with no tracker
                // is dropped, but the touch is still consumed.
                int index = me.getActionIndex();
                int id = me.getPointerId(index);
                PointerTracker tracker = keyboardView.getPointer(id);
                if (tracker == null) {
                    return true;
                }
                tracker.processMotionEvent(me);
            }
            // Every touch is reported as handled.
            return true;
        }
    };

    @Override
    protected void bind(Object bundle) {
        Logger2.logInfo("xthkb", "InputTouchPresenter bind()");
        keyboardView = (KeyboardView) view;
        PackageManager pm = view.getContext().getPackageManager();
        boolean hasDistinctMultitouch = pm
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
        if (!hasDistinctMultitouch) {
            fallbackTouchHandler = new FallbackTouchHandler();
        }
        view.setOnTouchListener(touchListener);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        EventMessage.EventType eventType = message.type;
        if (eventType == EventMessage.EventType.KEYBOARD_MOVE_TASK) {
            // The payload of KEYBOARD_MOVE_TASK must be a MoveDirection, or the cast throws.
            moveTaskHandler
                    .setDirection((MoveTaskHandler.MoveDirection) message.payload);
        }
    }

    @Override
    protected void unBind() {
        EventBus.getDefault().unregister(this);
    }
}
