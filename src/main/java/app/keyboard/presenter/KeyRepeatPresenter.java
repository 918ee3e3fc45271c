/*
 * Schedules key repeats, long-press actions, the short pause that follows a key press and the
 * accelerating delete speed for the pointer trackers of one keyboard view, all through a single
 * message handler. PointerTracker calls the RepeatListener methods to queue delayed messages, and
 * handleMessage later feeds them back into the tracker, the keyboard or the long-press logic.
 * Events from the EventBus can drop every queued repeat-key or long-press message. bind must run
 * before any message is handled, since it sets the view and reads both timing values, and unBind
 * drops every queued message.
 */
package app.keyboard.presenter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import app.common.Analytics;
import app.event2.EventMessage;
import com.bralerix.app.consts.FeatureFlags;
import app.allemex.AllemexManager;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.MoveTaskHandler;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * KeyRepeatPresenter — manages key repetition and long-press behaviours.
 * <p>
 * Responsibilities:
 * <ul>
 *   <li>Key repeat scheduling</li>
 *   <li>Long-press handling and "more keys" popup requests</li>
 *   <li>Long-press delete animation (accelerating deletion speed)</li>
 *   <li>Paused state of the keyboard after a key press</li>
 * </ul>
 *
 * @see PointerTracker for per-pointer tracking
 */
public class KeyRepeatPresenter extends Presenter implements PointerTracker.RepeatListener {

    /**
     * Set in bind and dereferenced by handleMessage and onKeyDown, so no message may be delivered
     * before bind.
     */
    private KeyboardView keyboardView;
    /**
     * Milliseconds that a press of a key that is neither repeatable nor a modifier keeps the
     * keyboard paused; 0 when the style gives no value.
     */
    private int repeatStartDelay;
    /**
     * Delay in milliseconds between MSG_REPEAT ticks; zero or less turns scheduleRepeat into a
     * no-op.
     */
    private int repeatInterval;
    /**
     * Non-null while the delete speed-up runs, so later startDeleteRepeat calls neither restart it
     * nor log again until cancelAllRepeats clears it.
     */
    private ValueAnimator deleteAnimator;

    /** Handler for message processing — routes repeat ticks and long-press events. */
    private Handler messageHandler = new Handler() {
        // MSG_END_PAUSE carries no tracker, so tracker is null in that branch and is not used
        // there; the other three kinds always carry the tracker they were queued for.
        @Override
        public void handleMessage(Message msg) {
            PointerTracker tracker = (PointerTracker) msg.obj;
            final int what = msg.what;
            switch (what) {
                case MSG_END_PAUSE:
                    keyboardView.getKeyboard().setPaused(false);
                    return;
                case MSG_REPEAT_KEY:
                    // arg1 and arg2 hold the key code and repeat count packed by startKeyRepeat.
                    tracker.repeatKey(msg.arg1, msg.arg2);
                    return;
                case MSG_LONGPRESS:
                    handleKeyAction(tracker);
                    return;
                default:
                    if (what == MSG_REPEAT) {
                        // Each tick refreshes the tracker's event time and queues the next tick,
                        // so ticks continue every repeatInterval ms until cancelRepeat or
                        // cancelRepeatFor removes them.
                        tracker.setEventTime(SystemClock.uptimeMillis());
                        scheduleRepeat(tracker);
                        break;
                    }
                    return;
            }
        }
    };

    /** Ends the paused state of the keyboard after a key press. */
    private static final int MSG_END_PAUSE = 0;

    /** Repeats the pressed key. */
    private static final int MSG_REPEAT_KEY = 1;

    /** Runs the long-press action of a pointer. */
    private static final int MSG_LONGPRESS = 2;

    /** Updates the pointer's event time and schedules itself again. */
    private static final int MSG_REPEAT = 4;

    /**
     * Processes a long-press action for a pointer tracker.
     * <p>
     * A key with several codes commits its first code right away; other keys may
     * post a code input or a move task and then request the "more keys" popup.
     *
     * @param tracker the pointer tracker in long-press state
     */
    private void handleKeyAction(PointerTracker tracker) {
        Key key = tracker.getCurrentKey();
        if (key == null) return;
        final int code = key.getCode();
        KeyboardListener listener = keyboardView.getActionListener();
        if (key.hasMultipleCodes()) {
            // The first sub-key code is committed as a complete press, release and state change,
            // and the tracker is cancelled first so its own release does not commit the key again;
            // the early return skips the popup request.
            int realCode = key.getSubKeys()[0].code;
            tracker.cancelKey();
            listener.onKeyPressed(realCode, key, 0, true);
            listener.onPointerEvent(realCode, -1, -1, false);
            listener.onKeyStateChanged(realCode, false);
            return;
        } else if (code == -10) {
            // Same commit sequence as above but with code -6, and without a return, so the checks
            // below, including the popup request, still run.
            tracker.cancelKey();
            listener.onKeyPressed(-6, key,
                    0, true);
            listener.onPointerEvent(-6, -1,
                    -1, false);
            listener.onKeyStateChanged(-6, false);
        }
        if (code == Key.CODE_SPACE
                && AllemexManager.getInstance().shouldShowTopEntry()) {
            EventMessage.EventArgs args = new EventMessage.EventArgs(
                    -7, null, -1, -1, false);
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_CODE_INPUT, args));
        }
        // These four codes post a move direction, which TouchInputPresenter stores until the touch
        // ends.
        if (code == -21) {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_MOVE_TASK,
                    MoveTaskHandler.MoveDirection.top));
        } else if (code == -22) {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_MOVE_TASK,
                    MoveTaskHandler.MoveDirection.bottom));
        } else if (code == -23) {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_MOVE_TASK,
                    MoveTaskHandler.MoveDirection.left));
        } else if (code == -24) {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_MOVE_TASK,
                    MoveTaskHandler.MoveDirection.right));
        }
        // The popup is skipped only when the label is exactly "," and the flag is enabled; a ","
        // key with the flag off, or any other label, still posts KEYBOARD_SHOW_MORE.
        if (!",".equals(key.getLabel()) || !FeatureFlags.getInstance().isEnabled()) {
            EventBus.getDefault().post(new EventMessage(
                    EventMessage.EventType.KEYBOARD_SHOW_MORE, tracker));
        }
    }

    @Override
    public void startLongPress(PointerTracker tracker, int delay) {
        // Removes the queued long-press of every tracker, not just this one, so at most one
        // long-press is pending at a time; a delay of zero or less leaves none.
        cancelLongPress();
        if (delay <= 0) return;
        Message m = messageHandler.obtainMessage(MSG_LONGPRESS, tracker);
        messageHandler.sendMessageDelayed(m, delay);
    }

    @Override
    public void scheduleRepeat(PointerTracker tracker) {
        if (repeatInterval <= 0) return;
        // Removing by tracker first keeps at most one MSG_REPEAT per tracker in the queue.
        messageHandler.removeMessages(MSG_REPEAT, tracker);
        Message m = messageHandler.obtainMessage(MSG_REPEAT, tracker);
        messageHandler.sendMessageDelayed(m, repeatInterval);
    }

    @Override
    public void startDeleteRepeat(final PointerTracker tracker, int delayLow,
            long delayHigh) {
        if (tracker == null) return;
        // The animator counts from delayLow - 10 down to 10 over 3 seconds, slowly at first and
        // faster later; with delayLow 60 it starts at 50 and reaches 10.
        int deleteDelay = delayLow - 10;
        if (deleteAnimator == null) {
            Analytics.getInstance().logEvent(
                    "keyboard_long_press_delete", 2);
            deleteAnimator = ValueAnimator.ofInt(deleteDelay, 10);
            deleteAnimator.setInterpolator(new AccelerateInterpolator());
            deleteAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            tracker.setDeleteCount(value);
                        }
                    });
            deleteAnimator.setDuration(3000L);
            deleteAnimator.start();
        }
        // Sets the starting count right away so the tracker does not wait for the first animation
        // frame.
        tracker.setDeleteCount(deleteDelay);
    }

    @Override
    public void cancelRepeat() {
        // Without a tracker argument this removes the MSG_REPEAT of every tracker.
        messageHandler.removeMessages(MSG_REPEAT);
    }

    @Override
    public void cancelRepeatFor(PointerTracker tracker) {
        messageHandler.removeMessages(MSG_REPEAT, tracker);
    }

    @Override
    public void onKeyDown(Key key) {
        // Repeatable and modifier keys leave the pause state as it is.
        if (key.isRepeatable() || key.isModifier()) return;
        // A new press first ends any running pause; space and enter stop there, while other keys
        // start a fresh pause of repeatStartDelay ms.
        messageHandler.removeMessages(MSG_END_PAUSE);
        keyboardView.getKeyboard().setPaused(false);
        int code = key.getCode();
        if (code == Key.CODE_SPACE
                || code == Key.CODE_ENTER) return;
        Message m = messageHandler.obtainMessage(MSG_END_PAUSE);
        messageHandler.sendMessageDelayed(m, repeatStartDelay);
        keyboardView.getKeyboard().setPaused(true);
    }

    @Override
    public void cancelLongPress() {
        messageHandler.removeMessages(MSG_LONGPRESS);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        EventMessage.EventType eventType = message.type;
        if (eventType == EventMessage.EventType.KEYBOARD_RM_REPEAT_KEY) {
            // Both removals cover every tracker, such as the repeat-key removal
            // TouchInputPresenter posts when fallback handling sees more than one pointer.
            messageHandler.removeMessages(MSG_REPEAT_KEY);
        } else if (eventType == EventMessage.EventType.KEYBOARD_RM_LONG_PRESS) {
            messageHandler.removeMessages(MSG_LONGPRESS);
        }
    }

    /**
     * MSG_REPEAT and MSG_END_PAUSE are left queued here; they are removed by cancelRepeat and
     * onKeyDown.
     */
    @Override
    public void cancelAllRepeats() {
        if (deleteAnimator != null) {
            // Nulling the animator lets the next startDeleteRepeat build a fresh one that starts
            // again from the slow value.
            deleteAnimator.cancel();
            deleteAnimator = null;
        }
        messageHandler.removeMessages(MSG_REPEAT_KEY);
        messageHandler.removeMessages(MSG_LONGPRESS);
    }

    @Override
    public void startKeyRepeat(PointerTracker tracker, int repeatCount, int delay) {
        Key key = tracker.getCurrentKey();
        // A delay of 0 queues no repeat; otherwise arg1 is the key code and arg2 the repeat count.
        if (key != null && delay != 0) {
            Message m = messageHandler.obtainMessage(MSG_REPEAT_KEY, key.getCode(), repeatCount, tracker);
            messageHandler.sendMessageDelayed(m, delay);
        }
    }

    @Override
    public boolean hasPendingRepeat() {
        // True only while the post-press pause is running.
        return messageHandler.hasMessages(MSG_END_PAUSE);
    }

    @Override
    protected void bind(Object attrs) {
        keyboardView = (KeyboardView) this.view;
        Context context = keyboardView.getContext();
        TypedArray mainKeyboardViewAttr = context.obtainStyledAttributes(
                (AttributeSet) attrs, com.synovik.inputmethod.R.styleable.D1, R.attr.mainKeyboardViewStyle,
                R.style.MainKeyboardView);
        // Both values are read by index from the styleable, and either defaults to 0 when the
        // style leaves it unset.
        repeatStartDelay = mainKeyboardViewAttr.getInt(34, 0);
        repeatInterval = mainKeyboardViewAttr.getInt(19, 0);
        mainKeyboardViewAttr.recycle();
        // Registration here must be matched by the unregister in unBind.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unBind() {
        // A null token removes every queued message of every kind, so no tick reaches a tracker
        // after unbinding.
        messageHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
