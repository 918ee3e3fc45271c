/*
 * Pairs the boolean hasCreate with a template key string.
 */
package com.quaberia.diy.talletor.model.create

data class DiyTalleTorInfo(
    val hasCreate: Boolean,
    val templateKey: String
)
