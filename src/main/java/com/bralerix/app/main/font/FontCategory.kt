package com.bralerix.app.main.font

import androidx.fragment.app.Fragment
import com.bralerix.app.data.model.common.Category
import com.bralerix.app.main.britenix.list.BritenixCategoryFragment
import com.bralerix.app.main.britenix.list.BritenixListFragment
import com.bralerix.mix.list.FeedReportHost
import com.bralerix.mix.list.MixResourceListFragment
import britenix.CategoryType
import britenix.BritenixPageCategory

/**
 * title and key are fixed at construction. BritenixTab turns a null title or key into an empty
 * string.
 */
sealed class FontCategory(
    val title: String,
    val key: String,
) {
    /**
     * getType returns a fixed label per subclass, "ZalleRio" or "KaoMji", exposed through the
     * adapter's getCategoryName.
     */
    abstract fun getType(): String
    abstract fun createFragment(): Fragment

    companion object

    class ZalleRioTab(
        category: Category,
        private val callback: FeedReportHost
    ) : FontCategory(category.name, category.key) {
        override fun getType(): String {
            return "ZalleRio"
        }

        /**
         * Each call builds a new fragment for this key and hands it the same callback.
         */
        override fun createFragment(): Fragment {
            return MixResourceListFragment.withArgs(key).newInstance(callback)
        }
    }

    class BritenixTab(
        private val britenixCategory: BritenixPageCategory
    ) : FontCategory(britenixCategory.title.orEmpty(), britenixCategory.key.orEmpty()) {
        override fun getType(): String {
            return "KaoMji"
        }

        override fun createFragment(): Fragment {
            // Only the BRITENIX type gets the category fragment. Every other type gets the flat
            // list fragment.
            return if (britenixCategory.britenixType == CategoryType.BRITENIX) {
                BritenixCategoryFragment.newInstance(
                    key,
                    title,
                    britenixCategory.britenixType.value
                )
            } else {
                BritenixListFragment.newInstance(
                    key,
                    title,
                    britenixCategory.britenixType.value
                )
            }
        }

        fun getBritenixCategory() = britenixCategory
    }
}
