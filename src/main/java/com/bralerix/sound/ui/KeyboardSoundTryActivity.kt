/*
 * Opens the soft keyboard on a text field as soon as the screen appears. A text watcher keeps the
 * binding's isInputClearVisible in step with the field, so the clear icon shows only while the
 * field holds text. Clicks on the clear and close icons reach onClick through the binding's
 * onClickListener.
 */
package com.bralerix.sound.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import base.BindingActivity
import com.synovik.inputmethod.databinding.ActivityKeyboardSoundTryBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * A text field to type on with the key sound the user just chose; the keyboard opens with the
 * screen and plays that sound on each key press.
 */
class KeyboardSoundTryActivity : BindingActivity<ActivityKeyboardSoundTryBinding>(), View.OnClickListener {

    override fun getViewBinding(): ActivityKeyboardSoundTryBinding =
        ActivityKeyboardSoundTryBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.onClickListener = this
        binding.isInputClearVisible = false
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Null or empty text hides the clear icon. executePendingBindings applies the
                // change at once rather than on the next frame.
                binding.isInputClearVisible = !s.isNullOrEmpty()
                binding.executePendingBindings()
            }
        })
        // Applies the initial hidden state of the clear icon before the first draw.
        binding.executePendingBindings()
        binding.etInput.requestFocus()
        // Posting defers the call until the focused field is attached to the window, since
        // showSoftInput on a view that is not yet attached may be ignored.
        binding.etInput.post {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(binding.etInput, 0)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Setting the text to null empties the field, which fires afterTextChanged and hides
            // the clear icon again.
            R.id.iv_input_clear -> binding.etInput.text = null
            R.id.iv_try_close -> finish()
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, KeyboardSoundTryActivity::class.java)
    }
}
