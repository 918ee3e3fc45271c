/*
 * Turns sensor events into shake callbacks. The x, y and z values of each event are divided by
 * Earth gravity and combined into a magnitude in g. The listener fires when that magnitude exceeds
 * the threshold, and events are skipped while no listener is set.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector : SensorEventListener {

    private var listener: OnShakeListener? = null

    fun setListener(l: OnShakeListener?) {
        listener = l
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        listener?.let {
            val x = event.values[SensorManager.DATA_X]
            val y = event.values[SensorManager.DATA_Y]
            val z = event.values[SensorManager.DATA_Z]
            // Example: a reading of (0, 0, 25) m/s² gives about 2.55 g, which is above 2.3 and
            // fires, while a device at rest reads about 1 g.
            val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
            val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
            val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()
            // Total acceleration in units of g
            val gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ)
            // The comparison is strict, and every event above the threshold fires again, with no
            // delay between callbacks.
            if (gForce > Threshold) {
                it.onShake()
            }
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        // 摇一摇的距离的阈值，阈值越大摇一摇的幅度越大，也就越不容易触发咯
        private const val Threshold = 2.3
    }
}
