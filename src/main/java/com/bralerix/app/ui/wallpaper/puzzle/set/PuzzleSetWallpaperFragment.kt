/*
 * A bottom-sheet dialog that lets the user apply an image Uri, passed in its arguments, as the
 * home-screen wallpaper, the lock-screen wallpaper or both. initViews collects the three choice
 * views, and initObservers wires their clicks to the view model and observes its applying, success
 * and failure LiveData. While a wallpaper is being applied the choices hide and a progress bar
 * shows. On failure the choices come back with a toast. On success the dialog dismisses itself and
 * posts a fragment result under KEY_WALLPAPER_SET that names the target. An ad cover is shown when
 * observers are set up and hidden again in onDestroyView.
 */
package com.bralerix.app.ui.wallpaper.puzzle.set

import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.util.getParcelableCompat
import base.BindingBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kk.valtara.ext.util.AdCoverManager
import com.synovik.inputmethod.databinding.DialogPuzzleWallpaperSetBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

class PuzzleSetWallpaperFragment :
    BindingBottomSheetDialogFragment<DialogPuzzleWallpaperSetBinding>(),
    View.OnClickListener {

    companion object {
        const val KEY_WALLPAPER_SET = "puzzle_wallpaper_set"
        const val KEY_TARGET = "puzzle_target"
        private const val KEY_WALLPAPER_CONTENT = "key_wallpaper_uri"
        private const val TAG = "PuzzleSetWallpaper"

        /**
         * Stores the Uri under the private key, which initObservers reads back into resultUri.
         */
        fun newInstance(uri: Uri): PuzzleSetWallpaperFragment {
            val bundle = Bundle().apply {
                putParcelable(KEY_WALLPAPER_CONTENT, uri)
            }
            return PuzzleSetWallpaperFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Stays null if the arguments lack the Uri; the view model then reports a failure instead of
     * applying anything.
     */
    private var resultUri: Uri? = null

    private val viewModel by viewModels<PuzzleSetWallpaperViewModel>()

    /**
     * Filled in initViews; initObservers only reaches the views already in this list, so it relies
     * on initViews having run first.
     */
    private val visibleChoiceViews = ArrayList<View>()
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogPuzzleWallpaperSetBinding {
        return DialogPuzzleWallpaperSetBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the sheet setup until the view is attached to its parent, and the isAdded
        // check skips it if the fragment was removed in the meantime.
        view.post {
            if (!isAdded) return@post
            setupDialog(view)
        }
    }

    /**
     * Makes the sheet container transparent and sets the peek height to the full display height so
     * the sheet opens at full height; any failure is swallowed and leaves the default sheet.
     */
    private fun setupDialog(view: View) {
        try {
            val parentView = view.parent as View
            parentView.setBackgroundColor(Color.TRANSPARENT)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(parentView)
            behavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels)
        } catch (e: Exception) {
        }
    }

    override fun initObservers() {
        super.initObservers()
        resultUri = arguments?.getParcelableCompat(KEY_WALLPAPER_CONTENT, Uri::class.java)
        visibleChoiceViews.forEach { it.setOnClickListener(this) }
        // Hides the choices with isInvisible, not isVisible, so the layout keeps its size while
        // the progress bar shows.
        viewModel.applying.observe(viewLifecycleOwner) { applying ->
            visibleChoiceViews.forEach { it.isInvisible = applying }
            binding.progressBar.isVisible = applying
        }
        // which is 1, 2 or 0; 0 comes from the both-screens choice, which passes no value.
        viewModel.applySuccess.observe(viewLifecycleOwner, EventObserver { which ->
            onSetComplete(which)
        })
        viewModel.applyFailed.observe(viewLifecycleOwner, EventObserver {
            val context = requireContext().applicationContext
            Toast.makeText(context, R.string.wallpaper_set_error_msg, Toast.LENGTH_SHORT).show()
            // Restores the state from before the attempt so the user can pick again.
            visibleChoiceViews.forEach { it.isVisible = true }
            binding.progressBar.isVisible = false
        })
        AdCoverManager.showAdCovered()
    }

    private fun onSetComplete(which: Int) {
        dismissAllowingStateLoss()
        val context = requireContext().applicationContext
        val tipRes = R.string.wallpaper_set_success_msg
        Toast.makeText(context, tipRes, Toast.LENGTH_SHORT).show()
        // The literal key matches KEY_TARGET.
        setFragmentResult(KEY_WALLPAPER_SET, bundleOf("puzzle_target" to convertWhichToTarget(which)))
    }

    // 1 = home screen, 2 = lock screen, anything else = both
    private fun convertWhichToTarget(which: Int): String {
        // Example: the both button calls apply without which, the view model posts 0, and 0 maps
        // to "both".
        return when (which) {
            1 -> "wallpaper"
            2 -> "screenlock"
            else -> "both"
        }
    }

    override fun initViews() {
        super.initViews()
        visibleChoiceViews.add(binding.setAsWallpaperTV)
        visibleChoiceViews.add(binding.setAsLockscreenTV)
        visibleChoiceViews.add(binding.setAsBothTV)
        visibleChoiceViews.forEach { it.isVisible = true }
    }

    override fun onClick(v: View?) {
        // The screen codes 1 and 2 match convertWhichToTarget; the both choice omits which so
        // setWallpaper receives null.
        when (v?.id) {
            R.id.setAsWallpaperTV -> {
                val context = requireContext().applicationContext
                viewModel.apply(context, resultUri, 1)
            }
            R.id.setAsLockscreenTV -> {
                val context = requireContext().applicationContext
                viewModel.apply(context, resultUri, 2)
            }
            R.id.setAsBothTV -> {
                val context = requireContext().applicationContext
                viewModel.apply(context, resultUri)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with showAdCovered in initObservers.
        AdCoverManager.hideAdCovered()
    }
}
