package com.bralerix.inputmethod.keyboard.ui.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.event2.EventMessage;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import input.InputManager;
import input.NoOpInputListener;
import suggestion.SuggestionResult;
import theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The strip above the keys (layout kika_input_view, R.id.function_strip_view), on the theme's strip
 * background: it holds the entry buttons while no word is typed, and the suggestions while one is.
 */
public class FunctionStripView extends RelativeLayout {

    /** Held here: InputManager keeps its listeners only weakly. */
    private final NoOpInputListener typingListener = new NoOpInputListener() {
        @Override
        public void onStartInput(EditorInfo editor, String hintText) {
            showEntries(true);
        }

        @Override
        public void onCandidatesShown(SuggestionResult suggestions, boolean newInput) {
            showEntries(InputManager.getInstance().getConnection().getTypedWord().isEmpty());
        }
    };

    public FunctionStripView(Context context) {
        this(context, null);
    }

    public FunctionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(ThemeManager.getInstance().resolveDrawable("suggestionStripBackground"));
        InputManager.getInstance().addListener(typingListener);
        EventBus.getDefault().register(this);
    }

    /** The entry buttons the strip holds, or null when it holds none. */
    public FunctionEntryView getFunEntryView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FunctionEntryView) {
                return (FunctionEntryView) child;
            }
        }
        return null;
    }

    /** The entries in place of the suggestions (true) or the other way round. */
    private void showEntries(boolean entries) {
        getFunEntryView().setVisibility(entries ? VISIBLE : GONE);
        findViewById(R.id.function_word_view).setVisibility(entries ? GONE : VISIBLE);
        if (entries) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_ENTRY_BECOME_VISIBLE));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.FUNCTION_SWITCH_ENTRY) {
            showEntries(true);
        }
    }

    /** The keyboard view is gone: the strip and its entries stop hearing events. */
    public void release() {
        EventBus.getDefault().unregister(this);
        getFunEntryView().release();
    }

    /** Whether the strip is on screen (visible, with its keyboard window shown). */
    public boolean isShowing() {
        return isShown();
    }

    /** Lays the strip out and draws it again, e.g. after text was pasted into the editor. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** The typed word was committed: the strip goes back from suggestions to its entries. */
    public void refreshKeyboard() {
        refresh();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_SWITCH_ENTRY));
    }
}
