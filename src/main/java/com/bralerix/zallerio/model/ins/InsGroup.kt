/*
 * Holds a single integer resource ID and, unlike the other groups here, does not implement Item.
 */
package com.bralerix.zallerio.model.ins

data class InsGroup(val resId: Int)
