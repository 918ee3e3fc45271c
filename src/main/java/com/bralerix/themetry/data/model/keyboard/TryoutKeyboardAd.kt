/*
 * A list item whose view type is fixed at 1.
 */
package com.bralerix.themetry.data.model.keyboard

import com.bralerix.themetry.data.model.Multiple

class TryoutKeyboardAd : Multiple {
    override val viewType: Int
        get() = 1
}
