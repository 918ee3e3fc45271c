/*
 * Shows a clipboard suggestion panel holding text that arrives in an intent extra, and lets the
 * user paste it or dismiss it. onCreate and onNewIntent both store the "key_extra_content" string
 * and the elapsed-realtime moment it arrived. onCreateView inflates the panel and shows the stored
 * text, so the text must be read before the view is built for it to appear. A tap on the panel
 * hides the module, posts the text as a KEYBOARD_CODE_TEXT event and clears the new-clip flag; the
 * close icon hides the module, clears the flag and posts a keyboard refresh.
 */
package com.bralerix.inputmethod.keyboard.ui.module.extra;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import board.BoardModule;

import app.common.ClipboardHistory;

import keyboard.board.KeyboardInputModule;

import app.modules.ModuleType;

import app.event2.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class ClipboardExtraPresenter extends BoardModule {

    private String clipboardText;
    private long receivedTime;

    private View clipboardView;

    @Override
    public void onCreate(Intent intent) {
        readExtraContent(intent);
    }

    @Override
    public View onCreateView(ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        clipboardView = inflater.inflate(R.layout.layout_extra_clipboard, parentView, false);
        TextView clipboardTextView = clipboardView.findViewById(R.id.tv_extra_clipboard);
        ImageView closeImageView = clipboardView.findViewById(R.id.iv_extra_clipboard_close);
        clipboardView.setOnClickListener(this::pasteClipboardText);

        // With no extra read yet, the label keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(clipboardText)) {
            clipboardTextView.setText(clipboardText);
        }

        closeImageView.setOnClickListener(v -> {
            InputBoardHelper.hideBoard(ModuleType.EXTRA_CLIPBOARD);
            ClipboardHistory.getInstance().setHasNewClip(false);
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_REFRESH));
        });

        return clipboardView;
    }

    @Override
    public void onNewIntent(Intent intent) {
        readExtraContent(intent);
    }

    private void readExtraContent(Intent intent) {
        // An intent without the extra leaves the earlier text and time as they were, so a later
        // onNewIntent with no content does not clear a pending clip.
        if (intent == null || !intent.hasExtra("key_extra_content")) {
            return;
        }
        clipboardText = intent.getStringExtra("key_extra_content");
        receivedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isShown() {
        // False before onCreateView has run, because no view exists yet.
        return clipboardView != null && clipboardView.isShown();
    }

    private void pasteClipboardText(View view) {
        InputBoardHelper.hideBoard(ModuleType.EXTRA_CLIPBOARD);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, clipboardText));
        ClipboardHistory.getInstance().setHasNewClip(false);
        // The function strip is redrawn after the new-clip flag is cleared; this step is skipped
        // when no input board module is registered.
        KeyboardInputModule inputModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (inputModule != null) {
            inputModule.getFunctionStripView().refresh();
        }
    }
}
