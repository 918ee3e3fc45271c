package app.util2

/**
 * 循环列表索引工具。
 */
object CircularIndex {

    /**
     * 根据是否启用循环，将 index 映射到实际显示位置：
     * index 为 0 时映射到 lastIndex - 1，为 lastIndex + 1 时映射到 0，其余减一。
     *
     * @param circular 是否循环
     * @param index 逻辑索引
     * @param lastIndex 边界值
     */
    @JvmStatic
    fun wrapIndex(circular: Boolean, index: Int, lastIndex: Int): Int {
        if (!circular) return index
        // Example with lastIndex 5: index 0 gives 4, index 6 gives 0, index 3 gives 2.
        return when (index) {
            0 -> lastIndex - 1
            lastIndex + 1 -> 0
            else -> index - 1
        }
    }
}
