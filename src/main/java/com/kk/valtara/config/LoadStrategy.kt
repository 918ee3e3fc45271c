/*
 * Lists load-strategy codes as a source-only IntDef and offers null-tolerant predicates that sort
 * a code into groups. A null code matches none of them.
 */
package com.kk.valtara.config

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    3,
    4,
    5,
    6,
    LoadStrategy.PRIORITY_CAPPING,
    LoadStrategy.COMPARE_DEFAULT,
)
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class LoadStrategy {

    companion object {
        // 依优先级加载，直到展示，单个失败有限制
        const val PRIORITY_CAPPING = 11

        // 设置默认ecpm并与其他平台竞价
        const val COMPARE_DEFAULT = 21

        /**
         * Each predicate maps null to false through the elvis operator, so callers can pass an
         * unset strategy.
         */
        fun isCappingStrategy(@LoadStrategy value: Int?): Boolean {
            return value?.let { value == PRIORITY_CAPPING } ?: false
        }

        fun isCompareStrategy(@LoadStrategy value: Int?): Boolean {
            return value?.let { value == COMPARE_DEFAULT } ?: false
        }

        fun isHybridStrategy(@LoadStrategy value: Int?): Boolean {
            return (value?.let { value == 5 } ?: false)
                    || (value?.let { value == 6 } ?: false)
        }

        /**
         * Revenue covers 3, 4, 5 and 6. Code 5 is also hybrid and direct, 6 is also hybrid, 3 is
         * also direct, and 4 is revenue only.
         */
        fun isRevenueStrategy(@LoadStrategy value: Int?): Boolean {
            return (value?.let { value == 3 } ?: false)
                    || (value?.let { value == 5 } ?: false)
                    || (value?.let { value == 4 } ?: false)
                    || (value?.let { value == 6 } ?: false)
        }

        fun isDirectStrategy(@LoadStrategy value: Int?): Boolean {
            return (value?.let { value == 3 } ?: false) || (value?.let { value == 5 } ?: false)
        }
    }

}
