package banner

/**
 * A drag of a [com.bralerix.app.view.banner.BannerView] past its first page ([left]) or past its
 * last page ([right]).
 */
interface OnScrollLimitListener {
    fun left()

    fun right()
}
