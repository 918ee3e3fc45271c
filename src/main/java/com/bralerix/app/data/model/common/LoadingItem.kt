package com.bralerix.app.data.model.common

/**
 * A placeholder row shown while a list loads.
 */
object LoadingItem : Item
