/*
 * A generic lifecycle for a background: start, stop, release, and a setter that takes data of type
 * T.
 */
package wallpaper2

interface BackgroundController<T> {

    fun start()

    fun stop()

    fun release()

    fun setData(data: T?)
}
