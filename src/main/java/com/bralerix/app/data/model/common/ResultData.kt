package com.bralerix.app.data.model.common

import androidx.annotation.Keep

/**
 * The envelope of every catalog response: errorCode 0 means success and data holds the payload.
 */
@Keep
data class ResultData<T>(
    val errorCode: Int,
    val errorMsg: String?,
    val data: T?
) {
    fun hasSuccessful(): Boolean = errorCode == 0
}
