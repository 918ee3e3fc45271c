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
     * Each name becomes one Sound whose name and pkgName are both that name. A null array adds
     * nothing.
     */
    private fun addSounds(sounds: Array<String>?, type: Int, sounds1: ArrayList<Sound>) {
        sounds?.forEach {
            val sound = Sound()
            sound.name = it
            sound.pkgName = it
            val lowerCase = it.lowercase(Locale.getDefault())
            // Split on spaces, dropping trailing empty parts
            val sp = lowerCase.split(" ".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
            var tempName = ""
            for (s in sp) {
                tempName += s
            }
            // The icon key is the lowercased name with every space removed, e.g. "Sound Off" gives
            // "sound_soundoff". Runs of spaces only add empty parts, which contribute nothing.
            sound.icon = "sound_$tempName"
            sound.type = type
            sounds1.add(sound)
        }
    }

    fun getSounds(): ArrayList<Sound> {
        val list = ArrayList<Sound>()
        val sounds1 = arrayOf("Sound Off")
        val sounds2 = context.resources.getStringArray(R.array.sound_names)
        // "Sound Off" always comes first as type 1, ahead of the resource names, which all get
        // type 2.
        addSounds(sounds1, 1, list)
        addSounds(sounds2, 2, list)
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
