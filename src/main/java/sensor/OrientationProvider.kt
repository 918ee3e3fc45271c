package sensor

/**
 * Source of device orientation angles for the parallax layers. read fills azimuth, pitch and roll
 * in radians; isActive is true while samples are arriving.
 */
interface OrientationProvider {
    val isActive: Boolean

    fun read(angles: FloatArray)

    fun start()

    fun pause()

    fun stop()
}
