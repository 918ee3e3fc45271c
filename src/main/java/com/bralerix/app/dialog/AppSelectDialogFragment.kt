/*
 * Presents the app picker as a full-height bottom sheet and returns the chosen app's package name
 * to its caller through the fragment result API. The view model supplies the app list, which is
 * pushed into the adapter. Typing in the search field asks the view model to refilter the list. A
 * tapped row sets the result under APP_SELECT_RESULT with the package under APP_SELECT_PACKAGE,
 * and the sheet then closes.
 */
package com.bralerix.app.dialog

import ui.icon.SetIconKey
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.synovik.inputmethod.databinding.DialogAppSelectBinding
import com.tallatro.util.EventObserver

class AppSelectDialogFragment : BindingBottomSheetDialogFragment<DialogAppSelectBinding>() {

    private val viewModel by viewModels<AppSelectViewModel>()

    private val adapter = AppSelectAdapter()

    override fun initObservers() {
        with(viewModel) {
            items.observe(viewLifecycleOwner) {
                adapter.submitList(it)
            }
        }

        with(adapter) {
            itemSelectEvent.observe(
                viewLifecycleOwner,
                EventObserver {
                    // The result is set before dismissing, so a listener registered for
                    // APP_SELECT_RESULT receives it; dismissAllowingStateLoss closes the sheet
                    // even after state has been saved.
                    setFragmentResult(
                        APP_SELECT_RESULT,
                        bundleOf(
                            APP_SELECT_PACKAGE to it.activityInfo.packageName,
                        ),
                    )
                    dismissAllowingStateLoss()
                },
            )
        }

        with(binding) {
            searchET.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hiding the keyboard is best effort: a failure is swallowed, and the search
                    // action still counts as handled.
                    try {
                        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(searchET.windowToken, 0)
                    } catch (e: Exception) {
                    }
                    true
                } else {
                    false
                }
            }
            searchET.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Runs on every edit, so each keystroke starts a new search; null text is
                        // passed on as null, which the view model treats as showing all apps.
                        viewModel.search(s?.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
            closeIV.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initViews() {
        binding.appsRV.adapter = adapter

        SetIconKey.show(binding.adContainer, requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the sheet's container is attached before it is resized; the isAdded check
        // skips the work if the fragment was removed in the meantime.
        view.post {
            if (!isAdded) {
                return@post
            }
            setupDialog(view)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogAppSelectBinding {
        return DialogAppSelectBinding.inflate(inflater, container, false)
    }

    @Suppress("SameParameterValue")
    private fun setupDialog(view: View) {
        try {
            // The parent is the bottom sheet container. Making it full height and setting
            // peekHeight to the screen height opens the sheet fully, and any exception leaves the
            // default sheet size.
            val parent = view.parent as View
            val params = parent.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            parent.layoutParams = params
            parent.setBackgroundColor(Color.TRANSPARENT)
            BottomSheetBehavior.from(parent).peekHeight = Resources.getSystem().displayMetrics.heightPixels
        } catch (e: Exception) {
        }
    }

    companion object {
        const val APP_SELECT_RESULT = "app_select_result"
        const val APP_SELECT_PACKAGE = "app_select_package"
    }
}
