/*
 * Shows a grid of background choices for a theme, plus gallery and camera actions, and reports the
 * chosen image to onResChangedListener through onSelectBgItem. LiveData from BackgroundViewModel
 * drives the status page and the adapter list. A tap on a list background either reports it at
 * once or starts a download in the view model, and the result comes back through downloadItems.
 * Both view models come from the activity's ViewModelStore, so any fragment of that activity
 * asking for the same class gets the same instance. The current selection is written in
 * saveLastSelectItem, read back in onRecoverLastItem, and applied again when the next list
 * arrives.
 */
package com.quaberia.diy.theme.res.bg

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.BitmapLoader
import com.quaberia.diy.theme.create.CreateThemeViewModel
import com.quaberia.diy.theme.res.DiyResBaseFragment
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem
import com.quaberia.diy.theme.res.bg.model.BgDownloadResult
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.common.unlockType
import com.synovik.inputmethod.databinding.FragmentDiyResourceBinding
import com.tallatro.util.EventObserver
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlin.math.abs
import app.image.picker.ImagePicker
import app.diy.track.DiyTrackReporter
import app.util.applicationViewModelFactory

class DiyBackgroundFragment : DiyResBaseFragment() {
    /**
     * Because it is held in the activity's store, this instance outlives a recreated fragment.
     */
    private val viewModel: BackgroundViewModel by createViewModelLazy(
        BackgroundViewModel::class,
        ShareActivityViewModelStoreSupplier(this)
    ) { applicationViewModelFactory() }

    /**
     * setBackgroundList pushes the adapter's background list into this view model after every list
     * update.
     */
    private val shareViewModel: CreateThemeViewModel by createViewModelLazy(
        CreateThemeViewModel::class,
        ActivityViewModelStoreSupplier(this)
    ) { applicationViewModelFactory() }

    private lateinit var backgroundAdapter: BackgroundAdapter
    private var imagePicker: ImagePicker? = null

    /**
     * These hold the selection restored from saved state. setBackgroundList reselects only when
     * both are non-empty, and nothing here clears them afterwards, so the reselection repeats on
     * each list update.
     */
    private var lastSelectUrl: String = ""
    private var lastSelectLocalPath: String = ""

    override val hasData: Boolean
        get() = false

    override fun initViews() {
        super.initViews()
        val context = requireActivity()
        // Adapter taps go through onItemClick with reportTrack left at its default of true, so
        // each one is tracked.
        backgroundAdapter = BackgroundAdapter(context).apply {
            onItemClick = { item ->
                this@DiyBackgroundFragment.onItemClick(item)
            }
        }
        val layoutManager = GridLayoutManager(context, spaceCount)
        // Title and loading rows fill the whole row with spaceCount spans, and every other row
        // takes one cell. For example, with a spaceCount of 3, three backgrounds share a row under
        // a full-width title.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (backgroundAdapter.getItemViewType(position)) {
                    BackgroundAdapter.VIEW_TYPE_TITLE,
                    BackgroundAdapter.VIEW_TYPE_LOADING -> spaceCount
                    else -> 1
                }
            }
        }
        binding.recyclerList.run {
            val padding = resources.getDimensionPixelSize(R.dimen.diy_res_background_padding_horizontal)
            setPadding(padding, 0, padding, resources.getDimensionPixelSize(R.dimen.diy_res_content_padding_bottom))
            this.layoutManager = layoutManager
            // With no item animator, updates from selectItem and showDownloadLoading appear
            // without change animations.
            itemAnimator = null
            adapter = this@DiyBackgroundFragment.backgroundAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward movement larger than scrollSlop notifies the listener. Small
                    // moves and upward moves (dy <= 0) are ignored.
                    if (abs(dy) > scrollSlop && dy > 0) {
                        onResChangedListener?.onScrollingUp(dy)
                    }
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // This runs on every scroll event near the end. For example, 8 visible
                    // children plus a last visible position of 22 reaches 30 items, so loadMore is
                    // called. Posting defers the call until the current scroll callback has
                    // finished.
                    if (layoutManager.childCount + lastVisibleItem >= layoutManager.itemCount) {
                        binding.recyclerList.post {
                            viewModel.loadMore()
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                }
            })
        }
    }

    override fun initObservers() {
        super.initObservers()
        // The picker is created here, so the gallery and camera actions do nothing until
        // initObservers has run, because their calls go through the nullable reference. Picked
        // URIs are routed to onGetLocalImageResult.
        imagePicker = ImagePicker(this)
        imagePicker?.configure(
            source = "Diy",
            resultListener = object : ImagePicker.ResultListener {
                override fun onImageResult(uri: Uri) {
                    onGetLocalImageResult(uri)
                }
            }
        )

        viewModel.loading.observe(
            viewLifecycleOwner,
            FunctionObserver {
                binding.statusPage.setLoadingVisible(it)
            }
        )
        viewModel.error.observe(
            viewLifecycleOwner,
            FunctionObserver {
                binding.statusPage.setErrorVisible(it)
            }
        )

        viewModel.backgrounds.observe(
            viewLifecycleOwner,
            FunctionObserver {
                setBackgroundList(it)
            }
        )

        viewModel.downloadItems.observe(
            viewLifecycleOwner,
            FunctionObserver {
                onDownloadItems(it)
            }
        )

        // Clicks sent by the view model reuse the same path but with reportTrack set to false, so
        // they are not reported as user taps.
        viewModel.onItemClick.observe(
            viewLifecycleOwner,
            EventObserver {
                onItemClick(it, false)
            }
        )

        applyRetry {
            viewModel.retry()
        }
    }

    private fun onItemClick(item: Item, reportTrack: Boolean = true) {
        // Action items of type 0 open the gallery and type 1 opens the camera. Any other action
        // type, and any other item class, is ignored.
        when (item) {
            is BackgroundActionItem -> {
                when (item.type) {
                    0 -> {
                        openGallery()
                        DiyTrackReporter.reportPhotoClick()
                    }

                    1 -> {
                        openCamera()
                        DiyTrackReporter.reportCameraClick()
                    }
                }
            }

            is DiyBackgroundItem -> {
                onBackgroundItemClick(item, reportTrack)
            }

            else -> {
            }
        }
    }

    private fun onBackgroundItemClick(item: DiyBackgroundItem, reportTrack: Boolean = true) {
        // While hasAlreadyDownload is true, every background tap is dropped, including its
        // tracking report.
        if (viewModel.hasAlreadyDownload) {
            return
        }
        if (reportTrack) {
            DiyTrackReporter.reportRsClick(
                tab = 0,
                category = item.groupTitle,
                title = item.title,
                unlockList = item.lock.unlockType(),
                key = item.key
            )
        }

        // An item that is already selected and has a local image is sent straight to the listener
        // with a preview. Otherwise the adapter shows loading, and the view model's result arrives
        // later in onDownloadItems.
        if (item.hasSelect && item.imageLocalUri.isNotEmpty()) {
            onResChangedListener?.onSelectBgItem(
                backgroundUrl = Uri.parse(item.imageLocalUri),
                resourceUrl = item.diyContent.resourceURL.orEmpty(),
                lock = item.lock,
                hasShowPreview = true
            )
        } else {
            backgroundAdapter.showDownloadLoading(item)
            viewModel.onBgItemClick(item)
        }
    }

    /**
     * The adapter selects the downloaded item by its local path and URL, then the listener
     * receives the item's lock. If the adapter has no selected item, Lock.DEFAULT is used.
     */
    private fun onDownloadItems(result: BgDownloadResult) {
        val backgroundUrl = result.imgLocalUri
        val resourceUrl = result.downloadUrl
        backgroundAdapter.selectItem(
            imageLocalPath = BitmapLoader.uriToPath(backgroundUrl),
            url = resourceUrl,
            isLoading = false
        )
        val item = backgroundAdapter.getSelectBackgroundItem()
        onResChangedListener?.onSelectBgItem(
            backgroundUrl = backgroundUrl,
            resourceUrl = resourceUrl,
            lock = item?.lock?: Lock.DEFAULT,
            hasShowPreview = result.hasShowPreview
        )
    }

    /**
     * A picked photo has no resource URL and uses the default lock. Every list selection is
     * cleared because the image did not come from the list, and the tracking page info for tab 0
     * is reset.
     */
    private fun onGetLocalImageResult(uri: Uri?) {
        if (uri == null) {
            return
        }
        onResChangedListener?.onSelectBgItem(
            backgroundUrl = uri,
            resourceUrl = "",
            lock = Lock.DEFAULT,
            hasShowPreview = true
        )
        backgroundAdapter.deselectAll()
        DiyTrackReporter.clearPageInfo(
            tab = 0
        )
    }

    private fun setBackgroundList(list: List<Item>) {
        backgroundAdapter.setList(list)
        shareViewModel.putShareList(
            resType = 0,
            itemList = backgroundAdapter.getBackgroundList()
        )
        if (lastSelectUrl.isNotEmpty() && lastSelectLocalPath.isNotEmpty()) {
            // Posting lets the adapter apply the new list before the saved selection is looked up
            // in it.
            binding.recyclerList.post {
                backgroundAdapter.selectItem(
                    imageLocalPath = lastSelectLocalPath,
                    url = lastSelectUrl,
                    isLoading = false
                )
            }
        }
    }

    override fun onRecoverLastItem(bundle: Bundle?) {
        // A missing bundle or missing keys give empty strings, which turns off reselection.
        lastSelectUrl = bundle?.getString(LAST_SELECT_URL, "").orEmpty()
        lastSelectLocalPath = bundle?.getString(LAST_SELECT_LOCAL_PATH, "")?:""
    }

    override fun saveLastSelectItem(outState: Bundle) {
        // Nothing is saved when the view model reports no current selection.
        val item = viewModel.getCurrentSelectItem()?: return
        outState.putString(LAST_SELECT_URL, item.diyContent.resourceURL.orEmpty())
        outState.putString(LAST_SELECT_LOCAL_PATH, item.imageLocalUri)
    }

    override fun onDestroy() {
        // The picker's result listener is detached before the fragment is destroyed.
        imagePicker?.clearResultListener()
        super.onDestroy()
    }

    private fun openCamera() {
        imagePicker?.pickFromCamera(cropEnabled = true)
    }

    private fun openGallery() {
        imagePicker?.pickFromGallery(cropEnabled = true)
    }


    companion object {
        private const val TAG = "DiyBackgroundFragment"
        private const val LAST_SELECT_URL = "last_select_url"
        private const val LAST_SELECT_LOCAL_PATH = "last_select_local_path"
        /**
         * The fragment is always created with an empty arguments bundle.
         */
        fun newInstance() = DiyBackgroundFragment().apply {
            arguments = Bundle()
        }
    }
}
