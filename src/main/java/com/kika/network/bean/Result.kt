package com.kika.network.bean

/**
 * Envelope of the API answers read through network.ApiClient: code 0 means success, data is the
 * payload.
 */
data class Result<T>(
    val code: Int,
    val message: String?,
    val data: T
)
