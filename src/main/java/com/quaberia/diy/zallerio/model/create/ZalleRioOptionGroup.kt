/*
 * Groups candidate options for one part and marks which of them are selected. Selection only ever
 * sets hasSelect to true and never clears earlier marks.
 */
package com.quaberia.diy.zallerio.model.create

data class ZalleRioOptionGroup(
    val partType: Int,
    val originKey: String,
    val items: List<ZalleRioOptions>
) {

    companion object {

        fun empty(): ZalleRioOptionGroup {
            return ZalleRioOptionGroup(0, "", emptyList())
        }
    }

    /**
     * Marks the first item only when its text equals originKey; otherwise nothing is selected.
     */
    fun selectFirstOptions() {
        if (items.isNotEmpty()) {
            val options = items.firstOrNull()
            if (options?.text == originKey) {
                options?.hasSelect = true
            }
        }
    }

    /**
     * Marks every item whose text equals pair.text, so duplicates are all selected. With no match,
     * it falls back to selectFirstOptions.
     */
    fun selectForTargetPair(pair: ZalleRioExtraPair) {
        if (items.isNotEmpty()) {
            val options = mutableListOf<ZalleRioOptions>()
            for (item in items) {
                if (item.text == pair.text) {
                    options.add(item)
                }
            }
            if(options.isEmpty()){
                selectFirstOptions()
                return
            }
            for(item in options){
                item.hasSelect = true
            }

        }
    }
}
