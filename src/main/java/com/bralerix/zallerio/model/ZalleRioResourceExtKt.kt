/*
 * Gives Lock(1) only when isVip is true; otherwise, including null, Lock.DEFAULT.
 */
@file:JvmName("ZalleRioResourceExtKt")

package com.bralerix.zallerio.model

import com.bralerix.app.data.model.common.Lock

fun ZalleRioResouce?.lock(): Lock {
    return if (this?.isVip == true) {
        Lock(1)
    } else {
        Lock.DEFAULT
    }
}
