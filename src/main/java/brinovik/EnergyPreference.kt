package brinovik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.graphics.RemoteConfig

/**
 * Whether the energy feature (content unlocked with energy from rewarded ads) is switched on by
 * the remote config ("energy_enable" = "1"). The live value is refreshed after each config fetch.
 */
object EnergyPreference {

    private const val KEY_ENERGY_ENABLE = "energy_enable"

    private val enabled = MutableLiveData(isEnabled())

    init {
        RemoteConfig.getInstance().register(object : RemoteConfig.Listener {
            override fun onComplete() {
            }

            override fun onUpdate() {
                enabled.postValue(isEnabled())
            }
        })
    }

    @JvmStatic
    fun isEnabled(): Boolean = "1" == RemoteConfig.getInstance().getString(KEY_ENERGY_ENABLE)

    @JvmStatic
    fun enabledLiveData(): LiveData<Boolean> = enabled
}
