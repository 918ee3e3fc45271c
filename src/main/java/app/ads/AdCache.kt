/*
 * AdCache keeps loaded ads in a list and hands them out by priority or by revenue. Most queries
 * first drop ads whose isFresh is false, then count or pick from what is left. The selection
 * methods remove the ad they return. addAll puts a batch at the front and drops equal entries that
 * were already there.
 */
package app.ads

import ad.converter.AdLogger
import ads.compare.AdCompare
import java.util.Comparator
import java.util.LinkedList

internal class AdCache {
    private val ads = LinkedList<Ad>()

    private fun removeExpired() {
        ads.removeAll { !it.isFresh() }
    }

    private fun countByValue(value: String): Int {
        removeExpired()
        return ads.count { it.adUnit.value == value }
    }

    private fun countBySource(source: String): Int {
        removeExpired()
        return ads.count { it.adUnit.source == source }
    }

    /**
     * Despite its name, RevenueComparator orders by adUnit.priority from highest to lowest.
     * sortWith is stable, so ads with equal priority keep their current order.
     */
    private fun sortByPriority() {
        if (ads.size <= 1) return
        val comparator = RevenueComparator()
        ads.sortWith(comparator)
    }

    fun add(ad: Ad) {
        ads.add(ad)
    }

    /**
     * Existing entries equal to any ad in the list are removed first, then the list is inserted at
     * the front in its own order. For example, cache [A, B] plus list [B, C] gives [B, C, A]. Any
     * exception is caught and printed, so the cache may be left half-updated.
     */
    fun addAll(list: List<Ad>) {
        try {
            if (list.isNotEmpty()) {
                val beforeSize = ads.size
                ads.removeAll(list.toSet())
                val afterSize = ads.size
                ads.addAll(0, list)
                val endSize = ads.size
                AdLogger.logInfo {
                    "AdCache: addList beforeSize $beforeSize , afterSize = $afterSize , endSize $endSize , list.size : ${list.size}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * hasAds drops expired ads first, and the result is a copy, so changing it does not change the
     * cache.
     */
    fun getAvailableAds(): List<Ad> {
        return if (hasAds()) {
            ArrayList(ads)
        } else {
            emptyList()
        }
    }

    fun countWithPriorityAtLeast(priority: Int): Int {
        removeExpired()
        return ads.count { it.adUnit.priority >= priority }
    }

    /**
     * Counts expired ads as well, because nothing is removed here; sizeValid removes them first.
     */
    fun size(): Int {
        return ads.size
    }

    fun sizeValid(): Int {
        removeExpired()
        return ads.size
    }

    fun containsSource(source: String): Boolean {
        return countBySource(source) > 0
    }

    fun containsValue(value: String): Boolean {
        return countByValue(value) > 0
    }

    fun hasAds(): Boolean {
        return sizeValid() > 0
    }

    /**
     * The cache is pruned first; an empty cache gives null, and a single ad is taken without any
     * revenue check. Otherwise the ads are sorted by priority, and an AdMob ad with revenue -1.0
     * wins outright; failing that, the ad with the highest revenue wins. The winner is always
     * removed from the cache.
     */
    fun maxByRevenue(oidLog: String): Ad? {
        removeExpired()
        if (ads.isEmpty()) {
            AdLogger.logWarn { "$oidLog AdCache: maxByRevenue called on empty cache" }
            return null
        }
        if (ads.size == 1) {
            AdLogger.logWarn { "$oidLog AdCache: maxByRevenue called on single element cache" }
            return ads.poll()
        }
        sortByPriority()
        // The check runs after the priority sort, so if several AdMob ads report exactly -1.0, the
        // one with the highest priority is taken.
        val ignoreIndex = ads.indexOfFirst { it.adUnit.source == "AdMob" && it.getRevenue() == -1.0 }
        if (ignoreIndex != -1 && ignoreIndex in ads.indices) {
            val badAd = ads.removeAt(ignoreIndex)
            AdLogger.logWarn { "$oidLog AdCache: maxByRevenue exist admob and revenue by -1, ad: $badAd" }
            return badAd
        }
        var maxRevenueAd: Ad? = null

        val comparisons = ArrayList<AdCompare>(ads.size)
        val iterator = ads.iterator()
        if (iterator.hasNext()) {
            maxRevenueAd = iterator.next()
            if (iterator.hasNext()) {
                var maxRevenue = maxRevenueAd.getRevenue()
                // 将第一个元素添加到对比列表
                comparisons.add(AdCompare.create(maxRevenueAd.adUnit, maxRevenue))

                while (iterator.hasNext()) {
                    val ad = iterator.next()
                    val revenue = ad.getRevenue()

                    // 收集对比数据
                    comparisons.add(AdCompare.create(ad.adUnit, revenue))

                    // 更新最大值
                    if (maxRevenue < revenue) {
                        // The comparison is strict, so ties keep the earlier, higher-priority ad:
                        // revenues [0.5, 0.8, 0.8] pick the second ad.
                        maxRevenue = revenue
                        maxRevenueAd = ad
                    }
                }
            }
        }
        // remove takes out the first entry equal to the winner.
        maxRevenueAd?.let { ads.remove(it) }

        // 日志输出包含对比信息
        val winner = comparisons.find { it.getUnitId() == maxRevenueAd?.adUnit?.value }

        AdLogger.logInfo {
            "$oidLog maxByRevenue complete, join ads: ${comparisons.size}, winAd: $winner, compares: $comparisons"
        }

        return maxRevenueAd
    }

    /**
     * Returns the highest-priority fresh ad, the earliest among equals, and removes it; returns
     * null when the cache is empty.
     */
    fun poll(): Ad? {
        removeExpired()
        sortByPriority()
        return ads.poll()
    }

    private class RevenueComparator : Comparator<Ad> {

        /**
         * The arguments are swapped so higher priority sorts first: priorities 1 and 3 put the 3
         * ahead.
         */
        override fun compare(oldVal: Ad, newVal: Ad): Int {
            return compareValues(newVal.adUnit.priority, oldVal.adUnit.priority)
        }
    }
}
