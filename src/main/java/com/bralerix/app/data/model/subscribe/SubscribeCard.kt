package com.bralerix.app.data.model.subscribe

import android.graphics.drawable.Drawable

/**
 * One card of the subscribe screen's looping banner.
 */
data class SubscribeCard(val id: Int, val drawable: Drawable?)
