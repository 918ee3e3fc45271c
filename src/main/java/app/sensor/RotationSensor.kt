/*
 * Integrates gyroscope readings into an orientation and reports azimuth, pitch and roll in radians
 * to rotationListener on each event after the first. Each event turns the angular speed and the
 * time since the previous event into a rotation quaternion, combines it through multiplyByQuat
 * into deltaRotation, then converts that to a rotation matrix and Euler angles with SensorManager.
 * start and stop register and unregister the listener, and reset zeroes the integration state so
 * the next event only records its timestamp. Gyroscope presence is checked once per process and
 * cached.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import com.kk.model.Quaternion

class RotationSensor(context: Context) {
    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val lock = Any()
    private val sensors = ArrayList<Sensor>()

    init {
        // Without a gyroscope the list stays empty, so start and stop do nothing and no angles are
        // ever reported.
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.let(sensors::add)
    }

    private var lastTimestamp: Long = 0
    private var angularSpeed = 0.0

    var rotationListener: ((Float, Float, Float) -> Unit)? = null

    // 旋转矩阵
    private val rotationMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    // 欧拉角: [0]: azimuth z轴 [1]: pitch x轴 [2]: roll y轴
    private val orientationAngles = floatArrayOf(0f, 0f, 0f)
    private val accumulatedRotation = Quaternion()
    private val deltaRotation = Quaternion()
    private val orientation = Quaternion()

    private val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            val sensor = sensorEvent.sensor
            if (sensor.type == Sensor.TYPE_GYROSCOPE) {
                // The first event after construction or reset has no interval to integrate, so it
                // only stores its timestamp.
                if (lastTimestamp != 0L) {
                    var (wx, wy, wz) = sensorEvent.values
                    angularSpeed = Math.sqrt((wx * wx + wy * wy + wz * wz).toDouble())
                    // The axis is normalized only above 0.1 rad/s. Example: values (0, 0, 0.2)
                    // give speed 0.2 and axis (0, 0, 1), and with events 20 ms apart theta/2 = 0.2
                    // × 0.02 / 2 = 0.002 rad.
                    if (angularSpeed > 0.1) {
                        wx /= angularSpeed.toFloat()
                        wy /= angularSpeed.toFloat()
                        wz /= angularSpeed.toFloat()
                    }
                    // Sensor timestamps are in nanoseconds, hence the 1e-9 factor.
                    val deltaT = (sensorEvent.timestamp - lastTimestamp) * 1.0E-9f
                    val thetaOverTwo = angularSpeed * deltaT / 2.0f
                    val sinThetaOverTwo = Math.sin(thetaOverTwo)
                    val cosThetaOverTwo = Math.cos(thetaOverTwo)
                    accumulatedRotation.x = (wx * sinThetaOverTwo).toFloat()
                    accumulatedRotation.y = (wy * sinThetaOverTwo).toFloat()
                    accumulatedRotation.z = (wz * sinThetaOverTwo).toFloat()
                    accumulatedRotation.w = (-cosThetaOverTwo).toFloat()
                    accumulatedRotation.multiplyByQuat(deltaRotation, deltaRotation)
                    updateOrientation(deltaRotation)
                    rotationListener?.invoke(
                        orientationAngles[0],
                        orientationAngles[1],
                        orientationAngles[2]
                    )
                }
                lastTimestamp = sensorEvent.timestamp
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * getOrientation writes azimuth, pitch and roll into orientationAngles; the lock covers the
     * writes to both shared arrays.
     */
    private fun updateOrientation(quaternion: Quaternion) {
        orientation.set(quaternion)
        orientation.w = -orientation.w
        synchronized(lock) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, orientation.vector)
            SensorManager.getOrientation(rotationMatrix, orientationAngles)
        }
    }

    fun reset() {
        accumulatedRotation.reset()
        deltaRotation.reset()
        lastTimestamp = 0
        angularSpeed = 0.0
        orientation.reset()
    }

    fun start() {
        for (sensor in sensors) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        for (sensor in sensors) {
            sensorManager.unregisterListener(sensorListener, sensor)
        }
    }

    companion object {
        private var cachedAvailability: Boolean? = null

        /**
         * The first answer is stored in the companion and reused for every later context; a
         * missing sensor service counts as no gyroscope.
         */
        fun isGyroscopeAvailable(context: Context): Boolean =
            cachedAvailability ?: hasGyroscope(context).also {
                cachedAvailability = it
            }

        private fun hasGyroscope(context: Context): Boolean {
            val sensorService =
                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            return sensorService?.getSensorList(Sensor.TYPE_ALL)?.any {
                it.type == Sensor.TYPE_GYROSCOPE
            } ?: false
        }
    }
}
