package com.bralerix.app.data.model.common

/**
 * The loading footer of a paged list; hasShow is set once its view has been shown.
 */
data class LoadingViewItem(
    var hasShow: Boolean = false
) : Item
