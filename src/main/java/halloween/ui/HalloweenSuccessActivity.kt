/*
 * Shows a result screen with a banner ad and a two-column grid of recommended items supplied by a
 * view model. initViews sets up the grid, a paging scroll listener and the adapter callbacks.
 * initObservers feeds view model items into the adapter, sends back and close through one exit
 * path, then starts the first load. The activity stays registered on the default EventBus from
 * creation to destruction, and on every resume it decides from subscription state and a
 * theme-click flag whether to show the ad.
 */
package halloween.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.MainThread
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event2.EventMessage
import base.BindingActivity
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.ui.subscribe.Subscribe2
import com.synovik.inputmethod.databinding.ActivityHalloweenSuccessBinding
import com.bralerix.inputmethod.keyboard.ui.presenter.`fun`.FestivalRepository
import halloween.ui.adapter.HalloweenRecommendAdapter
import halloween.viewmodel.HalloweenSuccessViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HalloweenSuccessActivity : BindingActivity<ActivityHalloweenSuccessBinding>() {

    /**
     * Set once a theme is clicked and never cleared, so every later onResume shows the ad.
     */
    private var mShowThemeDetail = false

    private val mViewModel: HalloweenSuccessViewModel by viewModels()

    private val listAdapter = HalloweenRecommendAdapter()

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, source: String? = null): Intent {
            return Intent(context, HalloweenSuccessActivity::class.java).apply {
                putExtra("key_source", source)
            }
        }
    }

    override fun getViewBinding(): ActivityHalloweenSuccessBinding = ActivityHalloweenSuccessBinding.inflate(layoutInflater, null, false)

    override fun initObservers() {
        super.initObservers()
        // The adapter list is replaced whole on each emission.
        mViewModel.items.observe(this, {
            listAdapter.setList(it)
        })
        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
        binding.ivClose.setOnClickListener {
            finishActivity()
        }
        // Runs after the observer is attached, so the first result reaches the adapter.
        mViewModel.loadInit()
    }

    override fun initViews() {
        super.initViews()

        // 加载广告
        FestivalRepository.load(binding.adContainer)

        val rvLayoutManager = GridLayoutManager(this, 2)
        rvLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Recommend items fill one of the two spans, so they sit two per row; every other
                // type spans the full width.
                return if (listAdapter.getItemViewType(position) == listAdapter.TYPE_RECOMMEND) 1 else 2
            }
        }
        binding.rvResList.layoutManager = rvLayoutManager
        binding.rvResList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Read when the listener is created, so it depends on the layout manager having been
            // set just above. GridLayoutManager extends LinearLayoutManager, so the cast succeeds.
            val rvLayoutManager = binding.rvResList.layoutManager as? LinearLayoutManager

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                rvLayoutManager?.let { layoutManager ->
                    if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() <= 3 && dy > 0 && !mViewModel.disLoadMore()) {
                        // Defers the fetch until after the scroll callback returns.
                        recyclerView.post {
                            mViewModel.fetchMore()
                        }
                    }
                }
            }
        })
        listAdapter.listener = object : HalloweenRecommendAdapter.Listener {
            override fun onLoadRetry() {
                goToThemeList()
            }

            override fun onLoadMore() {
                mViewModel.fetchRecommendInit()
            }

            override fun onThemeClick(theme: Theme, position: Int) {
                mShowThemeDetail = true
                hideBannerAd()
            }

            override fun onTitleClick() {
                goToThemeList()
            }
        }
        binding.rvResList.adapter = listAdapter
    }

    private fun finishActivity() {
        finish()
        // Back and the close button both finish the screen and post MAIN_CLOSE.
        EventBus.getDefault().post(EventMessage(EventMessage.EventType.MAIN_CLOSE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @MainThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventMsg: EventMessage) {
    }

    override fun onResume() {
        super.onResume()
        refreshVip()
    }

    private fun goToThemeList() {

    }

    private fun hideBannerAd() {
        binding.adContainer.removeAllViews()
    }

    private fun refreshVip() {
        if (Subscribe2.isSubscribed() || mShowThemeDetail) {
            // The ad container is emptied on theme click, and this call fills it again.
            FestivalRepository.show(binding.adContainer, this)
        }
    }
}
