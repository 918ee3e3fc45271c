package com.bralerix.app.data.model.common

/**
 * Placeholder row of a list's first load: loading, or failed with retry.
 */
data class LoadInitViewItem(
    val isLoading: Boolean = false,
    val isError: Boolean = false
) : Item
