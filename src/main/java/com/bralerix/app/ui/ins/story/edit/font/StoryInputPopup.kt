/*
 * Shows a full-width, focusable bottom popup with a text field for story text, and reports its
 * lifecycle to a listener. It sends a start state on show, an editing state after each text
 * change, and a done state on the Done button and again on dismiss. While shown it is registered
 * on the EventBus and closes itself when a keyboard-window-hidden event arrives. The companion
 * show sets the typeface and input modes before the instance shows itself.
 */
package com.bralerix.app.ui.ins.story.edit.font

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import com.android.inputmethod.latin.LatinIME
import com.synovik.inputmethod.databinding.DialogInsStoryInputBinding
import app.common.SetupWizardManager
import app.event2.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.story.font.StoryFontInputState

class StoryInputPopup(
    private val binding: DialogInsStoryInputBinding,
    private val listener: OnInputStateListener
) : PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    fun show(activity: Activity, text: String?) {
        listener.onInputStateChanged(
            StoryFontInputState.start(text)
        )
        showAtLocation(activity.window?.decorView, Gravity.BOTTOM, 0, 0)
        // Prefills the field and puts the cursor at the end: for "abc" the selection is 3. Empty
        // or null text leaves the field blank.
        if (!text.isNullOrEmpty()) {
            binding.etInput.setText(text)
            binding.etInput.setSelection(text.length)
        }
        // The watcher is added after the prefill, so setting the initial text does not send an
        // editing state.
        binding.etInput.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener.onInputStateChanged(
                    StoryFontInputState.editing(s?.toString())
                )
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        binding.ivDone.setOnClickListener(::onDoneClick)
        // Deferred with post so focus and the keyboard request run after the popup has been placed
        // on screen.
        binding.etInput.post {
            binding.etInput.requestFocus()
            // The system input method manager is used when keyboard setup is incomplete or the
            // device is below Android P. Otherwise the request goes to the LatinIME instance, and
            // nothing happens if there is none.
            if (SetupWizardManager.isImeSetupIncomplete(binding.etInput.context) || Build.VERSION.SDK_INT< Build.VERSION_CODES.P) {
                val inputMethodManager = activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as? InputMethodManager ?: return@post
                inputMethodManager.showSoftInput(binding.etInput, 0)
            } else {
                LatinIME.getInstance()?.requestShowSelf(0)
            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Registering here ties the EventBus subscription to every show path, so dismiss can
        // unregister it.
        EventBus.getDefault().register(this)
    }

    override fun dismiss() {
        // Unregisters before the final done state is reported and the window closes.
        EventBus.getDefault().unregister(this)
        listener.onInputStateChanged(
            StoryFontInputState.done(binding.etInput.text?.toString())
        )
        super.dismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
        if (eventMsg.type == EventMessage.EventType.KEYBOARD_WINDOW_HIDE) {
            // Hiding the keyboard window closes the popup, and dismiss then reports a done state
            // with the current text.
            dismiss()
        }
    }

    private fun onDoneClick(v: View) {
        listener.onInputStateChanged(
            StoryFontInputState.done(binding.etInput.text?.toString())
        )
        dismiss()
    }

    interface OnInputStateListener {

        fun onInputStateChanged(inputState: StoryFontInputState)
    }

    companion object {

        fun show(
            activity: Activity,
            listener: OnInputStateListener,
            text: String?,
            font: Typeface
        ) {
            val binding = DialogInsStoryInputBinding.inflate(
                activity.layoutInflater,
                null,
                false
            )
            binding.etInput.showSoftInputOnFocus = true
            binding.etInput.typeface = font
            val dialog = StoryInputPopup(binding, listener)
            // INPUT_METHOD_NEEDED lets the popup work with the soft keyboard, and
            // SOFT_INPUT_ADJUST_RESIZE resizes the window to make room for it.
            dialog.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            dialog.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            dialog.isTouchable = true
            dialog.show(activity, text)
        }
    }
}
