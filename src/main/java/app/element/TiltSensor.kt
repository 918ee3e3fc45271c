/*
 * Turns accelerometer readings into the two values passed to the simulation callback. start
 * registers the listener at UI rate and does nothing if it is already registered. stop unregisters
 * the listener and clears the flag, so start can register again. Each reading passes the negated X
 * value and twice the Y value.
 */
package app.element

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class TiltSensor(private val sensorManager: SensorManager): SimulationController(), SensorEventListener {

    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var registered: Boolean = false

    override fun start() {
        if (registered){
            return
        }
        registered = true
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        registered = false
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val axisX = event.values[0]
            // Example: values 1.0 and 4.9 invoke the callback with -1.0 and 9.8.
            val axisY = event.values[1] * 2
            callback?.apply { invoke(-axisX, axisY) }
        }
    }
}
