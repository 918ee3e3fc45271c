package ads.display

import android.app.Activity
import android.view.ViewGroup
import app.ads.BannerAd
import app.ads.FullscreenAd

/**
 * 广告展示接口
 */
interface AdDisplayer {
    /**
     * 展示广告
     * @param activity 当前Activity
     * @param ad 广告实例
     * @param params 广告展示参数
     *
     * @return 是否进行了展示
     */
    fun show(activity: Activity, ad: FullscreenAd, params: ShowParams?): Boolean

    /**
     * 将广告填充到 [viewGroup] 中
     */
    fun inflateAd(viewGroup: ViewGroup, banner: BannerAd, params: ShowParams?): BannerAd?
}
