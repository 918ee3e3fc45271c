package com.bralerix.app.data.model.common

/**
 * A screen's loading state and its data: state 1 loading, 2 loaded, 3 failed or empty, 4 no more.
 */
data class ViewState<T>(
    val state: Int,
    val date: T?
)
