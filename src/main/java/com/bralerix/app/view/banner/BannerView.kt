/*
 * Wraps a ViewPager2 in a FrameLayout to show a carousel that can advance itself on a timer, wrap
 * around at its ends and report when the user drags past the first or last real page. XML
 * attributes set the loop time, auto and infinite loop, padding and margin at construction.
 * setInfiniteLoop then decides the start position and whether auto loop is allowed, before an
 * adapter is attached. Auto-advance is a posted LoopTask that reposts itself, and touches, window
 * attach and detach, lifecycle events and adapter changes start or stop it. The page callback
 * jumps silently off the edge pages once scrolling is idle. onInterceptTouchEvent records drag
 * direction at the ends so onPageSelected can call the scroll-limit listener.
 */
package com.bralerix.app.view.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.util2.CircularIndex
import com.bralerix.app.view.banner.adapter.BannerAdapter
import banner.OnBannerPageChangeListener
import banner.OnScrollLimitListener
import com.bralerix.app.view.banner.transformer.AlphaPageTransformer
import com.bralerix.app.view.banner.transformer.ScaleInTransformer
import com.bralerix.app.view.banner.util.BannerLifecycleAdapter
import com.bralerix.app.view.banner.util.BannerLifecycleObserver
import com.synovik.inputmethod.R
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Implements BannerLifecycleObserver so its onStart, onStop and onDestroy overrides can pause and
 * resume auto-advance with a lifecycle.
 */
class BannerView<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), BannerLifecycleObserver {

    companion object {
        private const val TAG = "BannerView"
        /**
         * Marks mTempPosition as unset and is the fallback when reading dimension attributes.
         */
        const val INVALID_VALUE = -1
        /**
         * Values of scrolledLimitState: NONE after each touch down, PRE when a drag on the first
         * real page moves toward earlier pages, NEXT when a drag on the last real page moves
         * toward later pages.
         */
        const val SCROLL_LIMIT_NONE = 0
        const val SCROLL_LIMIT_PRE = 1
        const val SCROLL_LIMIT_NEXT = 2
    }

    /**
     * Every transformer from addPageTransformer stacks here, since ViewPager2 holds a single page
     * transformer.
     */
    private val compositePageTransformer = CompositePageTransformer()
    private val pageChangeCallback = BannerOnPageChangeCallback()

    /**
     * Created once and reused, so removeCallbacks in stop removes the same Runnable that start
     * posted.
     */
    private val loopTask = LoopTask(this)

    // 轮播时间
    var loopTime: Long = 4000L

    // 是否自动轮播
    private var isAutoLoop: Boolean = BannerDefaults.getDefaultAutoLoop()

    // Auto loop as configured, restored when infinite loop is turned back on.
    private var configuredAutoLoop: Boolean = isAutoLoop

    // 是否是无限轮播的
    private var isInfiniteLoop: Boolean = true

    // 默认开始位置
    private var startPosition = 1

    private var adapter: BA? = null

    /**
     * Built with this view's attrs and added as its only child in init.
     */
    val viewPager2: ViewPager2 = ViewPager2(context, attrs)
    private var recyclerPadding: Int = 0
    private var mOnPageChangeListener: OnBannerPageChangeListener? = null
    private var onScrollLimitListener: OnScrollLimitListener? = null

    /**
     * 记录手指按下的位置
     */
    private var startX = 0f
    private var startY = 0f
    private val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    private var setAnimator: ValueAnimator? = null
    private var scrolledLimitState: Int = 0
    /**
     * Set on each move when the drag passes touchSlop along the pager's axis and is longer than on
     * the other axis.
     */
    private var isViewPager2Drag = false

    // 用于处理滑动冲突，解耦场景可自行设置,默认true
    var isIntercept: Boolean = true

    /**
     * Half the system slop, so drags along the pager's axis are claimed sooner than the platform
     * threshold.
     */
    private val touchSlop: Int

    init {
        viewPager2.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Keeps up to two pages on each side of the current one bound, so cards shown inside the
        // padding are already laid out.
        this.viewPager2.offscreenPageLimit = 2
        this.viewPager2.registerOnPageChangeCallback(pageChangeCallback)
        this.viewPager2.setPageTransformer(compositePageTransformer)
        addView(this.viewPager2)
        val scaledTouchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
        touchSlop = scaledTouchSlop / 2

        // 初始化自定义的属性
        initTypedArray(context, attrs)
    }

    private fun initTypedArray(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        this.loopTime = a.getInt(R.styleable.BannerView_loop_time, 4000).toLong()
        this.isAutoLoop = a.getBoolean(
                R.styleable.BannerView_auto_loop, BannerDefaults.getDefaultAutoLoop()
            )
        // Saved so setInfiniteLoop can bring auto loop back after infinite loop is turned off and
        // on again.
        this.configuredAutoLoop = this.isAutoLoop
        this.isInfiniteLoop = a.getBoolean(
                R.styleable.BannerView_infinite_loop, true
            )

        if (a.hasValue(R.styleable.BannerView_item_padding)) {
            // The INVALID_VALUE fallback and zero both fail the check below, so no padding is set
            // for them.
            recyclerPadding = a.getDimensionPixelSize(R.styleable.BannerView_item_padding, INVALID_VALUE)
            if (recyclerPadding > 0) {
                setRecyclerViewPadding(recyclerPadding)
            }
        }
        if (a.hasValue(R.styleable.BannerView_page_margin)) {
            val margin: Int = a.getDimensionPixelSize(R.styleable.BannerView_page_margin, INVALID_VALUE)
            if (margin > 0) {
                addPageTransformer(MarginPageTransformer(margin))
            }
        }

        a.recycle()

        // Must come after isInfiniteLoop is read, since it overwrites isAutoLoop and
        // startPosition.
        setInfiniteLoop()
    }

    /**
     * Moves to index by animating a fake drag across the pixel distance between pages, so the move
     * uses this view's interpolator and a 650 ms duration.
     */
    private fun selectCurrentItem(index: Int) {
        // One page step in pixels. For example, a width of 1080 with padding 60 on each end gives 960.
        val recycler = viewPager2.getChildAt(0)
        val pagerSize =
            if (viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                width - recycler.paddingLeft - recycler.paddingRight
            } else {
                height - recycler.paddingTop - recycler.paddingBottom
            }

        // Cancelling ends the earlier fake drag through onAnimationEnd before the new animator
        // begins another.
        if (setAnimator?.isRunning == true) {
            setAnimator?.cancel()
        }
        var previousValue = 0
        // Span is page size times page difference: from item 2 to item 3 with a 960 px step it
        // runs 0 to 960, and a negative span drags backwards.
        setAnimator = ValueAnimator.ofInt(0, pagerSize * (index - getCurrentItem())).apply {
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                // Only the change since the last frame is passed, because fakeDragBy takes an
                // increment; it is negated so a positive span moves toward later pages.
                val currentPxToDrag = (currentValue - previousValue).toFloat()
                viewPager2.fakeDragBy(-currentPxToDrag)
                previousValue = currentValue
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewPager2.endFakeDrag()
                }

                override fun onAnimationStart(animation: Animator) {
                    viewPager2.beginFakeDrag()
                }
            })
            interpolator = this@BannerView.interpolator
            duration = 650
            start()
        }
    }

    /**
     * Off: auto-advance is forced off and paging starts at 0. On: the configured auto loop returns
     * and paging starts at 1, because the idle handler treats position 0 and the last position as
     * edges to jump away from.
     */
    private fun setInfiniteLoop() {
        if (!this.isInfiniteLoop) {
            // 不是无限轮播，就不自动了。
            this.isAutoLoop = false
            this.startPosition = 0
        } else {
            this.isAutoLoop = configuredAutoLoop
            this.startPosition = 1
        }
    }

    /**
     * Each call registers a new BannerLifecycleAdapter, so two calls with one owner add two
     * observers.
     */
    fun addLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        val observer = BannerLifecycleAdapter(lifecycleOwner, this)
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * 添加一个页面变化监听
     */
    fun addOnPageChangeListener(listener: OnBannerPageChangeListener) {
        // Replaces any earlier listener instead of adding one, the same as setPageChangeListener.
        this.mOnPageChangeListener = listener
    }

    fun addOnScrollLimitListener(listener: OnScrollLimitListener) {
        this.onScrollLimitListener = listener
    }

    /**
     * 添加一个 [ViewPager2.PageTransformer]
     */
    fun addPageTransformer(transformer: ViewPager2.PageTransformer) {
        this.compositePageTransformer.addTransformer(transformer)
    }

    /**
     * 注销页面回调并停止轮播
     */
    fun destroy() {
        // Once unregistered, no idle jumps, listener calls or limit checks happen.
        this.viewPager2.unregisterOnPageChangeCallback(pageChangeCallback)
        stop()
    }

    /**
     * Pauses auto-advance while a finger is down and restarts the full loopTime countdown when the
     * gesture ends, so each touch resets the timer. With user input disabled, touches pass through
     * untouched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!viewPager2.isUserInputEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        val action = ev.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                stop()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                start()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getCurrentItem(): Int {
        return this.viewPager2.currentItem
    }

    /**
     * Count the pager sees; LoopTask and the idle jump work in these positions, while getRealCount
     * bounds the wrapped index. Both return 0 with no adapter.
     */
    fun getItemCount(): Int {
        return adapter?.getItemCount() ?: 0
    }

    fun getRealCount(): Int {
        return adapter?.getRealCount() ?: 0
    }

    /**
     * Attaching starts the timer, and onDetachedFromWindow removes the posted task so it does not
     * fire while off screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    /**
     * A running fake drag is cancelled, which ends it, before the callback is unregistered.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (setAnimator?.isRunning == true) {
            setAnimator?.cancel()
        }
        destroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * 根据 [isIntercept],冲突时，设置是否要拦截 [viewPager2] 的触摸事件。
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!viewPager2.isUserInputEnabled || !isIntercept) {
            return super.onInterceptTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录手指按下时的位置
                startX = event.x
                startY = event.y
                // Reset on every down so a limit recorded in an earlier gesture cannot fire in
                // this one.
                scrolledLimitState = SCROLL_LIMIT_NONE
                // 按下时先不让父控件拦截事件
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val endX = event.x
                val endY = event.y
                val distanceX: Float = abs(endX - startX)
                val distanceY: Float = abs(endY - startY)
                val isHorizontal: Boolean =
                    viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL
                isViewPager2Drag = if (isHorizontal) {
                    // 当按下的点落在banner上且X轴滑动的距离大于Y轴滑动的距离，说明是在横向滑动
                    distanceX > touchSlop && distanceX > distanceY
                } else {
                    // 纵向拖拽
                    distanceY > touchSlop && distanceY > distanceX
                }
                if (isViewPager2Drag) {
                    // 如果是横向滑动ViewPager的操作，告诉父控件不要拦截，
                    // 由ViewPager进行处理
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                // Index among the real pages, from CircularIndex with isInfiniteLoop and
                // getRealCount; the end checks below compare it with 0 and realCount - 1.
                val curPosition: Int =
                    CircularIndex.wrapIndex(isInfiniteLoop, getCurrentItem(), getRealCount())

                // 非常有可能不在viewpager上拖拽，所以这里不能牵制
                if (isViewPager2Drag && curPosition == 0) {
                    // 处于首页，往右滑
                    if (isHorizontal) {
                        // A positive delta means the finger moved right or down, toward the
                        // previous page, so the drag pushes past the first page.
                        if ((endX - startX) > 0) {
                            scrolledLimitState = SCROLL_LIMIT_PRE
                        }
                    } else {
                        if ((endY - startY) > 0) {
                            scrolledLimitState = SCROLL_LIMIT_PRE
                        }
                    }
                }
                // With one real page both end checks match, and this later one wins when the drag
                // is toward the next page.
                if (isViewPager2Drag && curPosition == getRealCount() - 1) {
                    // 处于尾页，往左滑
                    if (isHorizontal) {
                        if ((endX - startX) < 0) {
                            scrolledLimitState = SCROLL_LIMIT_NEXT
                        }
                    } else {
                        if ((endY - startY) < 0) {
                            scrolledLimitState = SCROLL_LIMIT_NEXT
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    override fun onStart(owner: LifecycleOwner) {
        start()
    }

    /**
     * Cancelling a running fake drag ends it, so the pager is not left mid-drag while stopped.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (setAnimator?.isRunning == true) {
            setAnimator?.cancel()
        }
        stop()
    }


    /**
     * 设置适配器
     */
    fun setAdapter(bannerAdapter: BA) {
        // The data observer is registered and the adapter set on the pager before the jump to
        // startPosition, which has no animation.
        this.adapter = bannerAdapter
        if (!isInfiniteLoop) {
            // Runs before viewPager2.setAdapter, so the pager reads item counts after this
            // setting.
            bannerAdapter.setInCreaseCount(0)
        }

        this.adapter?.registerAdapterDataObserver(adapterDataObserver)
        this.viewPager2.setAdapter(this.adapter)
        setCurrentItem(startPosition, false)
    }


    /**
     * 设置适配器
     */
    fun setAdapter(adapter: BA, isInfiniteLoop: Boolean) {
        // setInfiniteLoop must come first, because setAdapter reads isInfiniteLoop and
        // startPosition.
        this.isInfiniteLoop = isInfiniteLoop
        setInfiniteLoop()
        setAdapter(adapter)
    }

    /**
     * Pads the end side only: centerIntervalPx 40 and cardIntervalPx 10 give start 0 and end 50,
     * with a 10 px margin between pages.
     */
    fun setBannerFeedEffect(centerIntervalPx: Int, cardIntervalPx: Int) {
        if (cardIntervalPx > 0) {
            // Page margin
            addPageTransformer(MarginPageTransformer(cardIntervalPx))
        }
        setRecyclerViewPadding(0, if (centerIntervalPx > 0) centerIntervalPx + cardIntervalPx else 0)
    }


    /**
     * 画廊效果：页面间距、缩放、透明度，并设置 RecyclerView 两端 padding
     */
    fun setBannerGalleryEffect(
        leftIntervalPx: Int, centerIntervalPx: Int, rightIntervalPx: Int, minScale: Float,
        alphaEffect: Boolean = true
    ) {
        // Calling this again stacks more transformers on the earlier ones.
        if (rightIntervalPx > 0) {
            // Page margin
            addPageTransformer(MarginPageTransformer(rightIntervalPx))
        }
        // Only a scale strictly between 0 and 1 adds the scale transformer.
        if (minScale < 1.0f && minScale > 0.0f) {
            // Card scale effect
            addPageTransformer(ScaleInTransformer(minScale))
        }
        if (alphaEffect) {
            // Card transparent effect
            addPageTransformer(AlphaPageTransformer())
        }
        // Each padded side includes the page margin: left 30, center 40, right 10 give 40 at the
        // start and 50 at the end, and a non-positive interval gives 0 on that side.
        setRecyclerViewPadding(
            if (leftIntervalPx > 0) leftIntervalPx + rightIntervalPx else 0,
            if (centerIntervalPx > 0) centerIntervalPx + rightIntervalPx else 0
        )
    }

    /**
     * Defaults to the animated fake-drag path.
     */
    fun setCurrentItem(item: Int) {
        setCurrentItem(item, true)
    }

    /**
     * 页面滚动监听
     */
    fun setPageChangeListener(listener: OnBannerPageChangeListener?) {
        this.mOnPageChangeListener = listener
    }

    fun setRecyclerViewPadding(padding: Int) {
        setRecyclerViewPadding(padding, padding)
    }

    /**
     * Removes any pending task before posting, so repeated calls leave one countdown; nothing
     * happens while auto loop is off.
     */
    fun start() {
        if (this.isAutoLoop) {
            stop()
            postDelayed(loopTask, loopTime)
        }
    }

    /** 停止轮播  */
    fun stop() {
        if (this.isAutoLoop) {
            removeCallbacks(loopTask)
        }
    }

    /**
     * Any exception from either path is printed and swallowed instead of reaching the caller.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        try {
            if (smoothScroll) {
                selectCurrentItem(item)
            } else {
                viewPager2.setCurrentItem(item, smoothScroll)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置padding
     */
    fun setRecyclerViewPadding(startPadding: Int, endPadding: Int) {
        // Relies on the pager's first child being a RecyclerView; the cast throws otherwise.
        // Padding is set along the pager's axis, and the cross-axis padding is copied from
        // viewPager2.
        val recycler = viewPager2.getChildAt(0) as RecyclerView
        if (viewPager2.orientation == ViewPager2.ORIENTATION_VERTICAL) {
            recycler.setPadding(
                viewPager2.paddingLeft, startPadding, viewPager2.paddingRight, endPadding
            )
        } else {
            recycler.setPadding(
                startPadding, viewPager2.paddingTop, endPadding, viewPager2.paddingBottom
            )
        }
        // Lets neighbouring pages draw inside the padded area.
        recycler.clipToPadding = false
    }

    /**
     * 页面滚动监听
     */
    inner class BannerOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {

        /**
         * 记录上一次选中的位置，用于无限轮播时跳回对应位置
         */
        private var mTempPosition = INVALID_VALUE

        /**
         * 记录页面滚动状态
         */
        private var isScrolled = false

        /**
         * After scrolling goes idle on position 0 it jumps without animation to getRealCount(),
         * and on the last position it jumps to 1. With 3 real pages and 5 items, landing on 4
         * jumps to 1 and landing on 0 jumps to 3.
         */
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    // 空闲状态
                    isScrolled = false
                    // isScrolled is already cleared, so any onPageSelected from the jump below
                    // neither updates mTempPosition nor notifies the listener.
                    if (mTempPosition != INVALID_VALUE && isInfiniteLoop) {
                        // 实现无限循环核心代码
                        when (mTempPosition) {
                            // 第一张
                            0 -> {
                                this@BannerView.setCurrentItem(getRealCount(), false)
                            }

                            // 最后一张
                            getItemCount() - 1 -> {
                                this@BannerView.setCurrentItem(1, false)
                            }
                        }
                    }
                }

                ViewPager2.SCROLL_STATE_DRAGGING, ViewPager2.SCROLL_STATE_SETTLING -> {
                    // 拖拽状态 ， 滑动状态
                    isScrolled = true
                }
            }
            // The listener gets every state, after the jump logic has run.
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener!!.onPageScrollStateChanged(state)
            }
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
            // Positions are mapped to real-page indexes before they reach the listener.
            val realPosition: Int =
                CircularIndex.wrapIndex(isInfiniteLoop, position, getRealCount())
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener!!.onPageScrolled(
                        realPosition, positionOffset, positionOffsetPixels
                    )
            }
        }

        override fun onPageSelected(position: Int) {
            // Only selections made during a drag or settle are recorded and reported; a selection
            // made while the pager is idle is ignored.
            if (isScrolled) {
                mTempPosition = position
                val realPosition: Int =
                    CircularIndex.wrapIndex(isInfiniteLoop, position, getRealCount())
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener!!.onPageSelected(realPosition)
                }
                // A drag recorded as pushing back from the first page calls left when it lands on
                // the last real page. One pushing forward from the last page calls right when it
                // lands on page 0.
                when (scrolledLimitState) {
                    SCROLL_LIMIT_PRE -> {
                        if (realPosition == (getRealCount() - 1)) { // 滑到头了
                            onScrollLimitListener?.left()
                        }
                    }

                    SCROLL_LIMIT_NEXT -> {
                        if (realPosition == 0) { // 滑到头了
                            onScrollLimitListener?.right()
                        }
                    }
                }
            }

        }
    }

    /**
     * Registered in setAdapter. Stops auto-advance when one page or none is left and restarts the
     * countdown otherwise. Only whole-data onChanged notifications are handled.
     */
    private val adapterDataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            if (getItemCount() <= 1) {
                stop()
            } else {
                start()
            }
        }
    }

    /**
     * 轮播控制
     */
    inner class LoopTask(banner: BannerView<T, BA>) : Runnable {
        private val bannerRef: WeakReference<BannerView<*, *>> = WeakReference(banner)

        override fun run() {
            val view: BannerView<*, *>? = bannerRef.get()
            // Stops rescheduling once auto loop is off or the adapter is empty, so start must be
            // called again to resume.
            if (view != null && view.isAutoLoop) {
                val count: Int = view.getItemCount()
                if (count != 0) {
                    val curPosition: Int = view.getCurrentItem()
                    // Advances one page on the animated path; the modulo wraps the last position
                    // to 0, so item 4 of 5 goes to 0.
                    view.setCurrentItem((curPosition + 1) % count)
                    // Reposting here schedules the next move one loopTime after this one began.
                    view.postDelayed(view.loopTask, view.loopTime)
                }
            }
        }
    }

}
