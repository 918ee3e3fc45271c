package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import base.BindingActivity
import com.bralerix.ui.viewmodel.KeyboardTryViewModel
import com.bralerix.ui.viewmodel.KeyboardTryViewModelFactory
import com.synovik.inputmethod.databinding.ActivityKeyboardTryBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

/**
 * A text field to try the keyboard with the theme, font or DIY theme the user just applied. The
 * keyboard opens with the screen; closing it may ask a DIY theme's maker to rate the app.
 */
class KeyboardTryActivity : BindingActivity<ActivityKeyboardTryBinding>(), View.OnClickListener {

    private val viewModel: KeyboardTryViewModel by viewModels { KeyboardTryViewModelFactory(intent) }

    override fun getViewBinding(): ActivityKeyboardTryBinding =
        ActivityKeyboardTryBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.onClickListener = this
        binding.isInputClearVisible = false
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.isInputClearVisible = !s.isNullOrEmpty()
                binding.executePendingBindings()
            }
        })
        binding.executePendingBindings()
        binding.etInput.requestFocus()
        binding.etInput.post {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(binding.etInput, 0)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_input_clear -> binding.etInput.text = null
            R.id.iv_try_close -> {
                viewModel.showRate(this)
                finish()
            }
        }
    }

    companion object {
        /**
         * type is "theme", "font" or "custom" (a DIY theme); name and index name the tried item
         * (index -1 when it has no list position); isShowShare offers sharing it.
         */
        @JvmStatic
        fun newIntent(context: Context, type: String, name: String?, index: Int, isShowShare: Boolean): Intent {
            val intent = Intent(context, KeyboardTryActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("name", name)
            intent.putExtra("index", index)
            intent.putExtra("isShowShare", isShowShare)
            return intent
        }
    }
}
