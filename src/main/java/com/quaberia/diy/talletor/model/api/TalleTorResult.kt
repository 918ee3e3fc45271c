package com.quaberia.diy.talletor.model.api

import androidx.annotation.Keep

/**
 * The envelope of the element data set (remote config "diy_talletor_rs" or R.raw.diy_talletor_element).
 */
@Keep
data class TalleTorResult(
    val data: TalleTorApiData?
)
