/*
 * Picks a background view for wallpaper content by checking, in a fixed order, image, video,
 * parallax, then box elements. It reuses the given view when its class matches and otherwise
 * builds a new one.
 */
package wallpaper2

import android.content.Context
import android.view.View
import app.sensor.RotationSensor
import com.kk.wallpaper.pack.WallpaperContent
import com.kk.wallpaper.pack.view.GravityBackgroundView
import com.kk.wallpaper.pack.view.ImageBackgroundView
import com.kk.wallpaper.pack.view.ParallaxBackgroundView
import com.kk.wallpaper.pack.view.VideoBackgroundView

/**
 * 通过 [WallpaperContent] 数据 根据情况创建对应的 View
 *
 * @receiver 数据
 * @param context Context
 * @param reuseView oldView
 * 如果类型一致，直接复用
 * 如果类型不一致，根据情况创建新的View
 */
fun WallpaperContent.createView(
    context: Context,
    reuseView: View?,
    viewScale: Float
): View? {
    val view: View?
    if (imageUri != null) {//Image
        // The safe cast drops a reuse view of any other class, and that view is not released here.
        view = (reuseView as? ImageBackgroundView)
            ?: ImageBackgroundView(context)
        (view as ImageBackgroundView).setData(imageUri)
    } else if (videoUri != null) {//Video
        view = (reuseView as? VideoBackgroundView)
            ?: VideoBackgroundView(context)
        (view as VideoBackgroundView).setData(videoUri)
    } else if (parallax != null && RotationSensor.isGyroscopeAvailable(context)) {//Parallax
        view = (reuseView as? ParallaxBackgroundView)
            ?: ParallaxBackgroundView(context)
        (view as ParallaxBackgroundView).setData(parallax)
    } else if (boxElements != null) {//Dynamic
        view = (reuseView as? GravityBackgroundView)
            ?: GravityBackgroundView(context)
        (view as GravityBackgroundView).viewScale = viewScale
        view.setData(boxElements)
    } else {
        // When no field is set, null is returned even if reuseView was given.
        view = null
    }
    return view
}
