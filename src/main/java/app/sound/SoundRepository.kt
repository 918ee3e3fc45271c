/*
 * Turns display names into Sound entries whose icon name is derived from the lowercased name, and
 * builds the local list with a fixed off entry ahead of the names in the sound_names string array.
 * loadSounds separately fetches sounds through SoundApi, passing the stream through
 * RxTransformers.resultTransformer() before an AbstractObserver relays events to the given
 * AdCallback.
 */
package app.sound

import android.content.Context
import app.api.SoundApi
import app.error.ApiException2
import network.ApiClient
import app.network.transform.RxTransformers
import callback.AdCallback
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.kika.modulesound.R
import io.reactivex.disposables.Disposable
import observer.AbstractObserver
import java.util.Locale

class SoundRepository(private val context: Context) {
    /**
     * A null array adds nothing; otherwise one Sound per name is appended to result in array
     * order, with name and pkgName both set to the raw name.
     */
    private fun addSounds(names: Array<String>?, type: Int, result: ArrayList<Sound>) {
        names?.forEach {
            val sound = Sound()
            sound.name = it
            sound.pkgName = it
            val lowerCase = it.lowercase(Locale.getDefault())
            // Split on spaces, dropping trailing empty parts
            val parts = lowerCase.split(" ".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            // Joining with no separator removes the spaces, so "Sound Off" gives "sound off",
            // parts [sound, off] and icon "sound_soundoff"; lowercasing uses the device locale, so
            // the icon can differ between locales.
            var joinedName = ""
            for (s in parts) {
                joinedName += s
            }
            sound.icon = "sound_$joinedName"
            sound.type = type
            result.add(sound)
        }
    }

    fun getSounds(): ArrayList<Sound> {
        val list = ArrayList<Sound>()
        val offNames = arrayOf("Sound Off")
        val resourceNames = context.resources.getStringArray(R.array.sound_names)
        // The off entry goes in first with type 1, so it sits at index 0 ahead of the type 2
        // resource entries.
        addSounds(offNames, 1, list)
        addSounds(resourceNames, 2, list)
        return list
    }

    fun loadSounds(callBack: AdCallback<Sound>) {
        ApiClient.getInstance().create(SoundApi::class.java).fetchSounds().compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<Sound>() {
                override fun onSubscribe(d: Disposable) {
                    callBack.onError(d)
                }

                override fun onNext(t: Sound) {
                    callBack.onResult(t)
                }

                override fun onKnownError(e: ApiException2) {
                    callBack.onLoaded(ApiException2(e, 0))
                }

                override fun onItem(sound: Sound) {
                }

                override fun onComplete() {

                }
            })
    }
}
