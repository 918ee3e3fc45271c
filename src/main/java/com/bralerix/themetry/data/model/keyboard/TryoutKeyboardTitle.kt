/*
 * A list item that carries its own view type and a time string.
 */
package com.bralerix.themetry.data.model.keyboard

import com.bralerix.themetry.data.model.Multiple

data class TryoutKeyboardTitle(
    override val viewType: Int,
    val time: String,
) : Multiple
