/*
 * Maps integer category values to enum entries and to ResType tracking names.
 */
package britenix

import app.tracking.ResType

/**
 * 分类类型，[value] 为对应的整型值
 */
enum class CategoryType(val value: Int, val defaultName: String) {
    BRITENIX(1, "Britenix"),
    TEXT_ART(2, "TalleTor"),
    QUOTE(3, "Quote"),
    ;

    companion object {
        /**
         * Scans the entries in declaration order and returns null for any value that matches none
         * of them, e.g. 4.
         */
        fun fromValue(value: Int): CategoryType? {
            for (type in values()) {
                if (type.value == value) return type
            }
            return null
        }

        /**
         * For example, type 2 with inRecent true gives TEXT_ART_NEW's name, and with inRecent
         * false gives TEXT_ART's name. A null or unknown type gives an empty string.
         */
        fun typeNameFor(type: Int?, inRecent: Boolean = false): String {
            return when (type) {
                BRITENIX.value -> ResType.BRITENIX.typeName
                TEXT_ART.value -> {
                    if (inRecent) ResType.TEXT_ART_NEW.typeName
                    else ResType.TEXT_ART.typeName
                }

                QUOTE.value -> ResType.QUOTE.typeName
                else -> ""
            }
        }
    }
}
