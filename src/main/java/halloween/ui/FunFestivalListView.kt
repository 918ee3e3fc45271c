/*
 * Shows one festival category's greetings as a vertical list inside the keyboard, using the
 * lifecycle of its base view. The category comes from the view's tag, which initView reads before
 * initObserver asks the view model for that category's list. Loading state toggles a progress bar,
 * and each list update replaces the adapter contents. Tapping a locked item posts its text to the
 * keyboard over EventBus. Tapping any other item opens a detail page.
 */
package halloween.ui

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import base.AppContextHolder
import com.bralerix.app.main.MainActivity
import com.bralerix.utils.IntentPacker
import com.synovik.inputmethod.databinding.FunFestivalListViewBinding
import com.tallatro.util.EventObserver
import app.event2.EventMessage
import festival.HalloweenHelper
import halloween.data.module.FestivalCategoryItem
import halloween.data.module.FestivalViewItem
import halloween.ui.adapter.FestivalAdapter
import halloween.ui.viewholder.FestivalViewHolder
import halloween.viewmodel.FunFestivalListViewModel
import app.keyboard.entry.HostEntryManager
import org.greenrobot.eventbus.EventBus
import theme.ThemeManager

class FunFestivalListView : FunGifLifecycleView {

    companion object {
        private const val TAG = "FunGifListView"
    }

    /**
     * Each read goes through ViewModelProvider, which returns the instance already held in this
     * view's store, so repeated reads share one view model until the store is cleared.
     */
    private val viewModel: FunFestivalListViewModel
        get() = ViewModelProvider(this).get(FunFestivalListViewModel::class.java)

    private var viewBinding: FunFestivalListViewBinding? = null

    private val mAdapter = FestivalAdapter()

    private var mCategory: FestivalCategoryItem? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When the keyboard is typing into this app, the detail intent is packed into the main
     * activity's intent under key_intent, and the main activity is launched. Otherwise the detail
     * intent is launched on its own. Both paths pass the same open type and source tags.
     */
    private fun gotoDetail(item: FestivalViewItem) {
        val context = AppContextHolder.getInstance().context!!
        val packIntent = HalloweenDetailActivity.newIntent(context, item, item.key, "keyboard_greeting_list")
        val isInputForThisApp = HostEntryManager.isInputForThisApp()
        var launchIntent: Intent?
        launchIntent = MainActivity.newIntent(context, 0, 0)
        if (isInputForThisApp) {
            launchIntent.putExtra("key_intent", IntentPacker.pack(packIntent))
        } else {
            launchIntent = packIntent
        }
        HostEntryManager.launchWithOpenType(launchIntent, "keyboard_greeting_list", "menu_keyboard", true, isInputForThisApp)
    }

    private fun initThemeView() {
        ThemeManager.getInstance().resolveResId("emojiBaseContainerColor")
    }

    override fun initObserver() {
        viewModel.initializing.observe(this, EventObserver {
            viewBinding?.listProgress?.visibility = if (it) View.VISIBLE else View.GONE
        })
        val festivalList = viewModel.festivalList
        festivalList.observe(this) {
            // A null list value throws here rather than clearing the adapter.
            mAdapter.setList(it!!)
        }
        // mCategory is already set here because the base class runs initView before initObserver;
        // a null category is passed through unchanged.
        viewModel.fetchFestivalList(mCategory)
    }

    override fun initView() {
        mCategory = tag as? FestivalCategoryItem
        val lan = mCategory?.lan
        // Arabic categories switch the whole view to right-to-left before the list is laid out.
        if (HalloweenHelper.instance.isArabic(lan)) {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        val item = FunFestivalListViewBinding.bind(this)
        item.rvFestivalList.layoutManager = LinearLayoutManager(item.rvFestivalList.context)
        item.rvFestivalList.adapter = mAdapter
        mAdapter.listener = object : FestivalViewHolder.FestivalClickListener {
            override fun onItemClick(item: FestivalViewItem) {
                // Locked items send their text to the keyboard instead of opening the detail page
                if(item.isLocked){
                    EventBus.getDefault().post(EventMessage(EventMessage.EventType.KEYBOARD_CODE_TEXT, item.content))
                }else{
                    gotoDetail(item)
                }
            }
        }
        viewBinding = item
        initThemeView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The base detach handler only stops the lifecycle. This call also destroys it and clears
        // the view model store, so lifecycle-bound observers are removed and the view model is
        // released.
        onViewFinished()
    }
}
