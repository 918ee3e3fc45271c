/*
 * Holds the ad unit values that have a load in flight; AdPresenter adds and removes them.
 */
package ads3

import androidx.collection.ArraySet

/**
 * 单个 AdUnit 标记为广告加载状态
 */
internal object AdIdRegistry {
    private val ids = ArraySet<String>()

    fun add(id: String) = ids.add(id)

    fun contains(id: String) = ids.contains(id)

    fun remove(id: String) = ids.remove(id)
}
