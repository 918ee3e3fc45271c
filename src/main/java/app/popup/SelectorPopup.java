/*
 * Drives a text-editing panel inside the keyboard. Four arrow buttons move the cursor with D-pad
 * key presses. A select toggle holds left Shift down, so arrow moves extend a selection. Four
 * action cells cut or select all, copy, paste and delete, using the current InputConnection of
 * LatinIME. Long presses repeat: arrows through AutoRepeater, delete through repeatDelete, and
 * both stop when onTouch sees the finger lift or cancel. After a click, updateActions re-reads the
 * selection and clipboard to relabel the first cell and enable the others.
 */
package app.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.ThemeManager;

import input.InputManager;

import app.common.Analytics;
import app.common.ClipboardHistory;
import app.event.ActivityTracker;
import base.AppContextHolder;

public class SelectorPopup extends PopupHolder
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Each value maps to one D-pad key code in sendDirection.
     */
    private enum Direction {
        top,
        bottom,
        left,
        right
    }

    /**
     * In dir, arrows only move the cursor. In select, a Shift-down has been sent, so arrows extend
     * the selection until switchToDirection sends Shift-up.
     */
    private enum Mode {
        select,
        dir
    }

    private Context context;
    private TextView selectButton;
    /**
     * Indexed top, bottom, left, right; onClick and onLongClick match views by these positions.
     */
    private View[] directionViews;
    private ImageView cutIcon;
    private TextView cutLabel;
    private ImageView pasteIcon;
    private TextView pasteLabel;
    private View container1;
    private View container2;
    private View container3;
    private View container4;
    private Mode mode = Mode.dir;
    protected int tintColor;
    /**
     * The app's shared handler. AutoRepeater posts its repeats on it, and repeatDelete posts on
     * the same one.
     */
    private Handler handler;
    private AutoRepeater autoRepeater = new AutoRepeater();

    /**
     * Removes any pending copy of itself first, so only one is ever queued. It then sends key code
     * 67, as the delete cell's click does, and reposts every 100 ms until onTouch removes it on
     * lift or cancel.
     */
    private Runnable repeatDelete = new Runnable() {
        @Override
        public void run() {
            AppContextHolder.getInstance().getHandler().removeCallbacks(this);
            InputManager.getInstance().sendKeyPress(67);
            AppContextHolder.getInstance().getHandler().postDelayed(this, 100);
        }
    };

    private SelectorPopup(Context context, View view) {
        super(view);
        this.context = context;
        initViews();
    }

    public static SelectorPopup create(Context context) {
        View view = View.inflate(context, R.layout.popup_selector, null);
        return new SelectorPopup(context, view);
    }

    /**
     * Called after onClick has set mode to select, and sends the Shift-down. With no connection it
     * returns, and the mode stays as the caller set it.
     */
    private void handleSelectMode() {
        if (getConnection() == null) {
            return;
        }
        if (mode != Mode.select) {
            switchToDirection();
        } else {
            KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT);
            sendKey(keyDown);
        }
    }

    /**
     * Releases Shift and returns to dir mode. Clipboard actions call it so a finished selection
     * isn't extended by the next arrow. With no connection the mode is left unchanged.
     */
    private void switchToDirection() {
        if (getConnection() == null) {
            return;
        }
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT);
        sendKey(keyUp);
        mode = Mode.dir;
        updateSelectColors();
    }

    /**
     * Read fresh on every call rather than cached, so every check sees the connection that is
     * current then.
     */
    private InputConnection getConnection() {
        return LatinIME.getInstance().getCurrentInputConnection();
    }

    /**
     * Needs the inflated view from PopupHolder. Cells 1 to 4 are cut or select all, copy, paste
     * and delete. Only the arrows and the delete cell get long-click and touch listeners, since
     * only they repeat.
     */
    private void initViews() {
        tintColor = ThemeManager.getInstance().resolveInt("colorSuggested", 0);
        handler = AppContextHolder.getInstance().getHandler();

        directionViews = new View[4];
        View view = getView();
        selectButton = view.findViewById(R.id.select);
        directionViews[0] = view.findViewById(R.id.iv_top);
        directionViews[1] = view.findViewById(R.id.iv_bottom);
        directionViews[2] = view.findViewById(R.id.iv_left);
        directionViews[3] = view.findViewById(R.id.iv_right);
        selectButton.setOnClickListener(this);
        for (View directionView : directionViews) {
            directionView.setOnClickListener(this);
            directionView.setOnLongClickListener(this);
            directionView.setOnTouchListener(this);
            if (directionView instanceof ImageView) {
                ((ImageView) directionView).setColorFilter(tintColor);
            }
        }

        container1 = view.findViewById(R.id.container1);
        container2 = view.findViewById(R.id.container2);
        container3 = view.findViewById(R.id.container3);
        container4 = view.findViewById(R.id.container4);
        cutIcon = view.findViewById(R.id.iv_btn_1);
        cutLabel = view.findViewById(R.id.tv_name_1);
        cutLabel.setTextColor(tintColor);
        pasteIcon = view.findViewById(R.id.iv_btn_3);
        pasteLabel = view.findViewById(R.id.tv_name_3);
        pasteLabel.setTextColor(tintColor);
        TextView tvCopy = view.findViewById(R.id.tv_name_2);
        tvCopy.setTextColor(tintColor);
        TextView tvDel = view.findViewById(R.id.tv_name_4);
        tvDel.setTextColor(tintColor);
        cutIcon.setColorFilter(tintColor);
        pasteIcon.setColorFilter(tintColor);
        ImageView copyIcon = view.findViewById(R.id.iv_btn_2);
        copyIcon.setColorFilter(tintColor);
        ImageView delIcon = view.findViewById(R.id.iv_btn_4);
        delIcon.setColorFilter(tintColor);
        container4.setOnClickListener(this);
        container4.setOnLongClickListener(this);
        container4.setOnTouchListener(this);
        container1.setOnClickListener(this);
        container2.setOnClickListener(this);
        container3.setOnClickListener(this);

        updateSelectColors();
        updateActions();
    }

    /**
     * The key is sent through InputManager; the connection is only checked as a guard.
     */
    private void sendDirection(Direction direction) {
        if ((getConnection() == null) || (direction == null)) {
            return;
        }
        if (direction == Direction.top) {
            InputManager.getInstance().sendKeyPress(KeyEvent.KEYCODE_DPAD_UP);
        } else if (direction == Direction.bottom) {
            InputManager.getInstance().sendKeyPress(KeyEvent.KEYCODE_DPAD_DOWN);
        } else if (direction == Direction.left) {
            InputManager.getInstance().sendKeyPress(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if (direction == Direction.right) {
            InputManager.getInstance().sendKeyPress(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /**
     * Every action is logged under one event name, with the action itself in the "extra" value.
     */
    private void reportEvent(ActivityTracker.TrackExtras extras) {
        Analytics.getInstance().logEventWithFlags(
                "keyboard_menu_setting_selector",
                extras.getBundle(),
                2);
    }

    private void sendKey(KeyEvent keyEvent) {
        if (getConnection() != null) {
            getConnection().sendKeyEvent(keyEvent);
        }
    }

    // The active state shows the inverted tint (opaque) on a tint background, the other state the reverse.
    private void updateSelectColors() {
        if (mode == Mode.dir) {
            // Example: tint 0xFF336699 inverts to 0x00CC9966, and OR-ing the alpha gives opaque
            // 0xFFCC9966.
            selectButton.setTextColor(0xff000000 | ~tintColor);
            selectButton.setBackgroundColor(tintColor);
        } else {
            selectButton.setTextColor(tintColor);
            selectButton.setBackgroundColor(0xff000000 | ~tintColor);
        }
    }

    /**
     * Leaves the previous labels and enabled states untouched when there is no connection.
     */
    private void updateActions() {
        InputConnection connection = getConnection();
        if (connection == null) {
            return;
        }
        // An empty or null selection means the first cell offers select-all instead of cut.
        boolean isAll = TextUtils.isEmpty(connection.getSelectedText(0));
        boolean hasSelect = !isAll;
        boolean hasClip = ClipboardHistory.getInstance().hasItems();
        // Stores the state matching the label now shown, which onClick reads back for the first
        // cell.
        container1.setTag(hasSelect);
        if (!isAll) {
            cutLabel.setText(R.string.util_panel_cut_btn_txt);
            cutIcon.setImageResource(R.drawable.menu_selector_cut);
        } else {
            cutLabel.setText(R.string.util_panel_select__all_btn_txt);
            cutIcon.setImageResource(R.drawable.menu_selector_all);
        }
        container2.setEnabled(hasSelect);
        container3.setEnabled(hasClip);
        // Delete is enabled when text is selected or at least one character precedes the cursor.
        // Example: an empty field with no selection disables it.
        container4.setEnabled(
                !isAll ||
                !TextUtils.isEmpty(connection.getTextBeforeCursor(1, 0)));
    }

    @Override
    public void onClick(View v) {
        // Flips the mode before calling the helpers, which send Shift-down or Shift-up to match.
        if (selectButton == v) {
            if (mode == Mode.dir) {
                mode = Mode.select;
                handleSelectMode();
            } else {
                mode = Mode.dir;
                switchToDirection();
            }
            updateSelectColors();
        } else if (directionViews[0] == v) {
            sendDirection(Direction.top);
        } else if (directionViews[1] == v) {
            sendDirection(Direction.bottom);
        } else if (directionViews[2] == v) {
            sendDirection(Direction.left);
        } else if (directionViews[3] == v) {
            sendDirection(Direction.right);
        } else if (container1 == v) {
            InputConnection connection = getConnection();
            if (connection == null) {
                return;
            }
            // When set, the tag is the hasSelect value stored by the last updateActions, so the
            // action matches the label the user saw.
            boolean hasSelect = container1.getTag() != null
                    ? (boolean) container1.getTag()
                    : !TextUtils.isEmpty(connection.getSelectedText(0));
            if (hasSelect) {
                ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
                extras.put("extra", "cut");
                reportEvent(extras);
                connection.performContextMenuAction(android.R.id.cut);
            } else {
                ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
                extras.put("extra", "selectAll");
                reportEvent(extras);
                connection.performContextMenuAction(android.R.id.selectAll);
            }
            switchToDirection();
        } else if (container2 == v) {
            InputConnection connection = getConnection();
            if (connection == null) {
                return;
            }
            // Copy needs a live selection. Without one it returns before reporting or refreshing
            // the actions.
            if (TextUtils.isEmpty(connection.getSelectedText(0))) {
                return;
            }
            connection.performContextMenuAction(android.R.id.copy);
            switchToDirection();
            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("extra", "copy");
            reportEvent(extras);
        } else if (container3 == v) {
            InputConnection connection = getConnection();
            if (connection == null) {
                return;
            }
            connection.performContextMenuAction(android.R.id.paste);
            switchToDirection();
            // Re-applies the tint to the paste cell after pasting.
            pasteIcon.setColorFilter(tintColor);
            pasteLabel.setTextColor(tintColor);
            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("extra", "paste");
            reportEvent(extras);
        } else if (container4 == v) {
            // Sends the key without a connection check, unlike the other cells.
            InputManager.getInstance().sendKeyPress(67);
            ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
            extras.put("extra", "delete");
            reportEvent(extras);
        }
        // Posted rather than called directly, so the actions are re-read after this click handling
        // has finished. Branches that return early skip this refresh.
        AppContextHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                updateActions();
            }
        });
    }

    /**
     * Returning true consumes the long press. For views other than the arrows and the delete cell
     * it does nothing else.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == container4) {
            repeatDelete.run();
        } else {
            Direction direction;
            if (directionViews[0] == v) {
                direction = Direction.top;
            } else if (directionViews[1] == v) {
                direction = Direction.bottom;
            } else if (directionViews[2] == v) {
                direction = Direction.left;
            } else if (directionViews[3] == v) {
                direction = Direction.right;
            } else {
                return true;
            }
            if (autoRepeater == null) {
                autoRepeater = new AutoRepeater();
            }
            autoRepeater.start(direction);
        }

        return true;
    }

    /**
     * Returns false so click and long-click handling still see the event. start(null) stops the
     * arrow repeat by clearing its direction.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (view == container4) {
                AppContextHolder.getInstance().getHandler().removeCallbacks(repeatDelete);
            } else {
                autoRepeater.start(null);
            }
        }
        return false;
    }

    /**
     * Repeats an arrow key while held. The running flag keeps a second chain from being posted
     * while one is pending.
     */
    private class AutoRepeater implements Runnable {

        Direction direction = null;
        long repeatDelay = 200;
        private boolean running = false;

        /**
         * Refreshes the actions after each move, because with Shift held the selection changes.
         */
        private void fire() {
            if (direction == null) {
                return;
            }
            sendDirection(direction);
            updateActions();
        }

        /**
         * Left and right repeat every 200 ms, up and down every 300 ms. Restarting with the same
         * direction keeps the current delay. The first move comes one delay after the long press.
         * start(null) posts nothing, and the pending run then sees null and clears running.
         */
        public void start(Direction direction) {
            if (this.direction != direction) {
                this.direction = direction;
                if (this.direction == Direction.right || this.direction == Direction.left) {
                    repeatDelay = 200;
                } else if (this.direction == Direction.top || this.direction == Direction.bottom) {
                    repeatDelay = 300;
                }
            }
            if (this.direction != null && !running) {
                running = true;
                // Posts the outer autoRepeater field, which is the instance that normally calls
                // start.
                handler.postDelayed(autoRepeater, repeatDelay);
            }
        }

        @Override
        public void run() {
            // Clears any other pending copy before firing, so each tick reposts exactly one run.
            handler.removeCallbacks(this);
            if (direction == null) {
                running = false;
                return;
            }
            fire();
            running = true;
            handler.postDelayed(this, repeatDelay);
        }
    }
}
