package banner

/**
 * Page changes of a [com.bralerix.app.view.banner.BannerView], always with the real page index.
 */
interface OnBannerPageChangeListener {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
