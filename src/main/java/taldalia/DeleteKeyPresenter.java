/*
 * Binds the fun bar's bottom image to a touch listener that repeats a key press while it is held.
 * On press, the listener sends filter code 1 to the keyboard view's action listener at once. It
 * also starts a RepeatThread that sends it again every repeatInterval milliseconds once
 * startTimeout has passed. Release or cancel stops the thread, and onClick does nothing because
 * all input comes through touch.
 */
package taldalia;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bralerix.inputmethod.keyboard.KeyboardListener;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import app.ime.EditorInfoHolder;

import base.AppContextHolder;

public class DeleteKeyPresenter extends FunBasePresenter {
    @Override
    public void bindFunModel(FunModel funModel) {
        Logger2.logInfo("xthkb", "DeleteKeyPresenter bind()");
        View key = aQuery.id(R.id.fun_bottom_image).getView();
        final RepeatTouchListener touchListener = new RepeatTouchListener(key.getContext());
        touchListener.setActionKey(InputBoardHelper.getKeyboardView().getActionListener());
        key.setOnTouchListener(touchListener);
    }

    @Override
    public void onClick(View v) {
        // nothing
    }

    private static class RepeatTouchListener implements View.OnTouchListener {
        private final long startTimeout;
        private final long repeatInterval;
        /**
         * Defaults to the empty listener so sendKeyPress can be called before setActionKey;
         * setActionKey ignores null and keeps the current one.
         */
        private KeyboardListener actionKey = KeyboardListener.EMPTY_LISTENER;
        private RepeatThread repeatThread;

        public RepeatTouchListener(Context context) {
            Resources res = context.getResources();
            startTimeout = res.getInteger(R.integer.config_key_repeat_start_timeout);
            repeatInterval = res.getInteger(R.integer.config_key_repeat_interval);
        }

        private synchronized void stopRepeat() {
            repeatThread.cancel();
            repeatThread = null;
        }

        /**
         * Cancels any running thread before starting a new one, so two threads never send presses
         * at the same time; synchronized with stopRepeat.
         */
        private synchronized void startRepeat() {
            if (repeatThread != null) {
                stopRepeat();
            }
            repeatThread = new RepeatThread();
            repeatThread.start();
        }

        public void sendKeyPress() {
            actionKey.onKeyFilter(1);
        }

        public void setActionKey(KeyboardListener actionKey) {
            if (actionKey != null) {
                this.actionKey = actionKey;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first press is sent at once on the UI thread; later repeats come from
                // RepeatThread.
                sendKeyPress();
                startRepeat();

                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRepeat();
                return true;
            }
            // Other actions, such as moves, are not consumed.
            return false;
        }

        private class RepeatThread extends Thread {
            /**
             * Volatile so a cancel from the UI thread is seen by the loop on the repeat thread.
             */
            public volatile boolean cancelled = false;

            public void cancel() {
                cancelled = true;
            }

            @Override
            public void run() {
                // 禁止在自己的输入框长按删除键
                EditorInfo editorInfo = EditorInfoHolder.getInstance().getActiveEditorInfo();
                Context context = AppContextHolder.getInstance().getContext();
                // When the active editor belongs to this app's own package the thread ends at
                // once, so only the single press from ACTION_DOWN is sent.
                if (null != editorInfo && null != context && null != editorInfo.packageName && editorInfo.packageName.equals(context.getPackageName())) {
                    return;
                }
                // i counts elapsed time in steps of repeatInterval and stops at 30000 ms or on
                // cancel. For example, with startTimeout 400 and interval 50, the first repeat
                // fires at i=450, after nine sleeps.
                for (int i = 0; i < 30000 && !cancelled; i += repeatInterval) {
                    if (i > startTimeout) {
                        sendKeyPress();
                    }
                    try {
                        Thread.sleep(repeatInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
