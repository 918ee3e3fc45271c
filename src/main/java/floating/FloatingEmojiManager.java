/*
 * Runs a repeating tap loop for a floating emoji: while visible, it calls a listener with a
 * FunItem and attaches the anchor view to the floating-emoji board panel, on a Handler bound to
 * the main looper. show() stores the anchor weakly along with the listener and item, sets the
 * state to visible, posts clickTask at once and schedules shrinkTask. shrinkTask lowers the repeat
 * delay by 20 ms every 300 ms. clickTask reposts itself at the current delay for as long as the
 * state stays visible. After the state is turned off through setState or setVisibleState, the next
 * run of clickTask resets the delay to 200 ms and clears the handler, item, listener and anchor.
 * Notifying state changes post a state-change event on the default EventBus, and hiding also
 * closes the board and sets the click counter to zero.
 */
package floating;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.drawing.FunItem;
import app.event2.EventMessage;
import app.keyboard.suggestion.InputBoardHelper;
import app.modules.ModuleType;
import app.panel.FloatingEmojiPanel;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class FloatingEmojiManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FloatingEmojiManager sInstance;
    /**
     * Weak reference, so holding the anchor here does not by itself keep the view reachable.
     */
    private WeakReference<View> anchorRef;
    private Listener clickListener;
    /**
     * Milliseconds between clickTask runs. It starts at 200, shrinkTask lowers it, and the
     * teardown in clickTask puts it back to 200.
     */
    private long delay = 200L;
    /**
     * A null handler means no loop is running. Both tasks return early once it is cleared.
     */
    private FunItem targetPopup;
    private Handler handler;
    private AtomicBoolean visible = new AtomicBoolean(false);
    /**
     * Counts successful panel attachments. It is set back to zero when a notifying hide occurs.
     */
    private AtomicInteger clickCount = new AtomicInteger(0);

    // Speeds up the repeat rate step by step until it reaches 80 ms
    private Runnable shrinkTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            long delay = FloatingEmojiManager.getInstance().getDelay();
            // The stop test is exact equality. From 200 the steps are 180, 160, 140, 120, 100 and
            // 80, so the fastest rate is reached six steps, about 1.8 s, after show.
            if (delay != 80) {
                FloatingEmojiManager.getInstance().setDelay(delay - 20);
                handler.postDelayed(shrinkTask, 300);
            }
        }
    };

    private Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            if (handler == null) return;
            if (FloatingEmojiManager.getInstance().isVisible()) {
                // Returning here does not repost, so the loop also ends at this point, but the
                // fields are not cleared.
                if (targetPopup == null || anchorRef == null || clickListener == null) {
                    return;
                }
                clickListener.onClick(targetPopup);
                // get() can yield null once the view is collected. attachEmojiView ignores a null
                // view.
                FloatingEmojiManager.getInstance().attachEmojiView(anchorRef.get());
                // Reads the delay on every run, so each step made by shrinkTask speeds up the
                // following repeat.
                handler.postDelayed(clickTask, FloatingEmojiManager.getInstance().getDelay());
            } else {
                // Teardown when the state is no longer visible. Nulling the handler also makes a
                // pending shrinkTask return without rescheduling, and a later show() creates a new
                // handler.
                FloatingEmojiManager.getInstance().setDelay(200L);
                handler.removeCallbacks(clickTask);
                handler = null;
                targetPopup = null;
                clickListener = null;
                if (anchorRef != null) {
                    anchorRef.clear();
                    anchorRef = null;
                }
            }
        }
    };

    /**
     * Shows the floating-emoji board, then looks up its module and casts it to the panel. The
     * counter grows only when a panel is found, so it counts real attachments.
     */
    private void attachEmojiView(View view) {
        if (view == null) return;
        ModuleType moduleType = ModuleType.FLOATING_EMOJI;
        InputBoardHelper.showBoard(moduleType);
        FloatingEmojiPanel panel = (FloatingEmojiPanel)InputBoardHelper.getBoardModule(moduleType);
        if (panel == null) {
            return;
        }
        incrementClickCount();
        panel.attachEmoji(view);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static FloatingEmojiManager getInstance() {
        if (sInstance == null) {
            synchronized (FloatingEmojiManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatingEmojiManager();
                }
            }
        }
        return sInstance;
    }

    public int getClickCount() {
        return clickCount.get();
    }

    public long getDelay() {
        return delay;
    }

    public void incrementClickCount() {
        clickCount.incrementAndGet();
    }

    public boolean isVisible() {
        // The null check guards the field. It is always initialised here.
        return visible != null && visible.get();
    }

    public boolean isSupported() {
        return true;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Always notifies, so hiding through this method also closes the board and resets the click
     * count.
     */
    public void setState(boolean visible) {
        setVisibleState(visible, true);
    }

    /**
     * With shouldNotify false, only the flag changes. With true, an event is posted for both true
     * and false, and a hide also closes the board and zeroes the count.
     */
    public void setVisibleState(boolean visible, boolean shouldNotify) {
        if (this.visible != null) {
            this.visible.set(visible);
            if (!visible && shouldNotify) {
                ModuleType moduleType = ModuleType.FLOATING_EMOJI;
                InputBoardHelper.hideBoard(moduleType);
                clickCount.set(0);
            }
        }
        if (shouldNotify) {
            EventMessage message = new EventMessage(EventMessage.EventType.FLOATING_EMOJI_STATE_CHANGE);
            EventBus.getDefault().post(message);
        }
    }

    public void show(View view, FunItem popup, Listener listener) {
        // A null view or popup makes this a no-op. A null listener is accepted, but clickTask then
        // returns without firing.
        if (view == null || popup == null) return;
        if (anchorRef != null) {
            anchorRef.clear();
            anchorRef = null;
        }
        anchorRef = new WeakReference<>(view);
        clickListener = listener;
        // Reuses an existing handler, so the removeCallbacks below can reach a clickTask that is
        // already queued.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        targetPopup = popup;
        // Set visible before posting, so the first clickTask run takes the repeat branch instead
        // of the teardown branch.
        FloatingEmojiManager.getInstance().setState(true);
        // Removing the callback first keeps a single clickTask chain when show() is called again
        // while the loop is already running.
        handler.removeCallbacks(clickTask);
        handler.post(clickTask);
        // Skips the speed-up when the delay already sits at 80, for example when a previous loop
        // has not been torn down.
        if (FloatingEmojiManager.getInstance().getDelay() != 80L) {
            handler.postDelayed(shrinkTask, 300L);
        }
    }

    /**
     * Called on every repeat with the item passed to show().
     */
    public interface Listener {
        void onClick(FunItem item);
    }
}
