package com.bralerix.app.data.model.common

/**
 * Holds a list slot for a feed ad that has not loaded yet; swapped for the ad once it is ready.
 */
object AdPlaceholder : Item
