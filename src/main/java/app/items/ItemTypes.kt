/*
 * Maps string style keys to native ad rendering pieces and supplies a shared layout inflater. Each
 * key has two parts: a NativeStyleOptions that builds the view holder for a parent ViewGroup, and
 * a NativeAdConfig whose viewBinder fills that holder. holderTypes() and itemTypes() register the
 * same fifteen keys, so a caller can look up both parts with one key and get matching pieces.
 * getLayoutInflater() keeps one inflater built from the application context in the object's state
 * and hands out a separate inflater for any other context.
 */
package app.items

import ad.nativead.NativeAdBinder
import ad.nativead.NativeStyleOptions
import ads.nativebanner.NativeBannerStyle10Holder
import ads.nativebanner.NativeBannerStyle11Holder
import ads.nativebanner.NativeBannerStyle1Holder
import ads.nativebanner.NativeBannerStyle2Holder
import ads.nativebanner.NativeBannerStyle3Holder
import ads.nativebanner.NativeBannerStyle4Holder
import ads.nativebanner.NativeBannerStyle5Holder
import ads.nativebanner.NativeBannerStyle6Holder
import ads.nativebanner.NativeBannerStyle7Holder
import ads.nativebanner.NativeBannerStyle8Holder
import ads.nativebanner.NativeBannerStyle9Holder
import ads.nativebanner.NativeAdHolder102
import ads.nativebanner.NativeAdHolder103
import ads.nativebanner.NativeAdHolder104
import ads.nativebanner.NativeStyle101Holder
import app.ad.nativestyle.NativeAdLayout
import app.ad.nativestyle.NativeAdStyleA
import app.ad.nativestyle.NativeAdStyleB
import app.ad.nativestyle.NativeAdStyleC
import app.ad.nativestyle.NativeAdStyleP
import app.ad.nativestyle.NativeAdStyleQ
import app.ad.nativestyle.NativeAdStyleR
import app.ad.nativestyle.NativeAdStyleS
import app.ad.nativestyle.NativeAdStyleT
import app.ad.nativestyle.NativeAdStyleU
import app.ad.nativestyle.NativeAdStyleV
import app.ad.nativestyle.NativeAdStyleW
import app.ad.nativestyle.NativeAdStyleX
import app.ad.nativestyle.NativeAdStyleY
import app.ad.nativestyle.NativeAdStyleZ
import app.ad.render.NativeAdConfig
import app.ad.render.NativeAdViewBinder
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

object ItemTypes {

    /**
     * Set on the first getLayoutInflater call and only ever built from an application context, so
     * this singleton holds no activity or other short-lived context.
     */
    private var inflater: LayoutInflater? = null

    /**
     * Each holderTypeN only forwards parent to one holder class's create() and keeps no state of
     * its own, so one shared instance serves every call.
     */
    private val holderType1 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle1Holder.create(parent)
        }
    }
    /**
     * The custom getter calls NativeAdStyleP.create() on every read of viewBinder instead of
     * storing a result, so a caller that reads the property twice makes two create() calls.
     */
    private val itemType1 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleP.create()
    }

    private val holderType2 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle2Holder.create(parent)
        }
    }
    private val itemType2 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleS.create()
    }

    private val holderType3 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle3Holder.create(parent)
        }
    }
    private val itemType3 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleT.create()
    }

    private val holderType4 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle4Holder.create(parent)
        }
    }
    private val itemType4 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleU.create()
    }

    private val holderType5 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle5Holder.create(parent)
        }
    }
    private val itemType5 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleV.create()
    }

    private val holderType6 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle6Holder.create(parent)
        }
    }
    private val itemType6 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleW.create()
    }

    private val holderType7 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle7Holder.create(parent)
        }
    }
    private val itemType7 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleX.create()
    }

    private val holderType8 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle8Holder.create(parent)
        }
    }
    private val itemType8 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleY.create()
    }

    private val holderType9 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle9Holder.create(parent)
        }
    }
    private val itemType9 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleZ.create()
    }

    private val holderType10 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle10Holder.create(parent)
        }
    }
    /**
     * Style letters do not follow key numbers: key "1" uses P, keys "2" to "9" use S through Z,
     * and keys "10" and "11" use Q and R, so check the pairings here before editing one of them.
     */
    private val itemType10 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleQ.create()
    }

    private val holderType11 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeBannerStyle11Holder.create(parent)
        }
    }
    private val itemType11 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleR.create()
    }

    /**
     * Keys "101" to "104" use a different group of holder classes, and their binders come from
     * NativeAdStyleA, NativeAdStyleB, NativeAdStyleC and NativeAdLayout instead of the lettered P
     * to Z styles.
     */
    private val holderType101 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeStyle101Holder.create(parent)
        }
    }
    private val itemType101 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleA.create()
    }

    private val holderType102 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeAdHolder102.create(parent)
        }
    }
    private val itemType102 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleB.create()
    }

    private val holderType103 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeAdHolder103.create(parent)
        }
    }
    private val itemType103 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdStyleC.create()
    }

    private val holderType104 = object : NativeStyleOptions {
        override fun createViewHolder(parent: ViewGroup): NativeAdBinder {
            return NativeAdHolder104.create(parent)
        }
    }
    private val itemType104 = object : NativeAdConfig {
        override val viewBinder: NativeAdViewBinder
            get() = NativeAdLayout.create()
    }

    /**
     * A plain put, so a repeated key would silently replace the earlier entry; every key
     * registered below must stay distinct.
     */
    private fun putHolderType(map: HashMap<String, NativeStyleOptions>, key: String, value: NativeStyleOptions) {
        map[key] = value
    }

    private fun putItemType(map: HashMap<String, NativeAdConfig>, key: String, value: NativeAdConfig) {
        map[key] = value
    }

    /**
     * Builds a new HashMap on each call, while the option objects put into it are the same shared
     * instances every time. A key that is not registered here, for example "12", gives null from
     * get().
     */
    fun holderTypes(): Map<String, NativeStyleOptions> {
        val map = HashMap<String, NativeStyleOptions>()

        putHolderType(map, "1", holderType1)
        putHolderType(map, "2", holderType2)
        putHolderType(map, "3", holderType3)
        putHolderType(map, "4", holderType4)
        putHolderType(map, "5", holderType5)
        putHolderType(map, "6", holderType6)
        putHolderType(map, "7", holderType7)
        putHolderType(map, "8", holderType8)
        putHolderType(map, "9", holderType9)
        putHolderType(map, "10", holderType10)
        putHolderType(map, "11", holderType11)
        putHolderType(map, "101", holderType101)
        putHolderType(map, "102", holderType102)
        putHolderType(map, "103", holderType103)
        putHolderType(map, "104", holderType104)

        return map
    }

    /**
     * Must list exactly the keys that holderTypes() lists: a key added to only one of the two maps
     * makes the lookup for the other part return null.
     */
    fun itemTypes(): Map<String, NativeAdConfig> {
        val map = HashMap<String, NativeAdConfig>()

        putItemType(map, "1", itemType1)
        putItemType(map, "2", itemType2)
        putItemType(map, "3", itemType3)
        putItemType(map, "4", itemType4)
        putItemType(map, "5", itemType5)
        putItemType(map, "6", itemType6)
        putItemType(map, "7", itemType7)
        putItemType(map, "8", itemType8)
        putItemType(map, "9", itemType9)
        putItemType(map, "10", itemType10)
        putItemType(map, "11", itemType11)
        putItemType(map, "101", itemType101)
        putItemType(map, "102", itemType102)
        putItemType(map, "103", itemType103)
        putItemType(map, "104", itemType104)

        return map
    }

    /**
     * Only an inflater for the application context gets cached. A caller passing any other context
     * gets the inflater for that context, so its theme applies and it is not held here.
     */
    fun getLayoutInflater(context: Context): LayoutInflater {
        // The cache is filled on the first call whatever context is passed, and always from that
        // context's application context, so even when an activity makes the first call no
        // reference to the activity is stored.
        if (inflater == null) {
            inflater = LayoutInflater.from(context.applicationContext)
        }
        // Identity check: any context that is not the application object itself, such as an
        // activity, gets a fresh inflater here and bypasses the cache.
        if (context !== context.applicationContext) {
            return LayoutInflater.from(context)
        }
        // Because inflater is a mutable property, Kotlin cannot smart-cast it to non-null after
        // the check above. The elvis branch satisfies the compiler, and if the field is null it
        // rebuilds the inflater and stores it.
        return inflater ?: LayoutInflater.from(context.applicationContext).also { inflater = it }
    }
}
