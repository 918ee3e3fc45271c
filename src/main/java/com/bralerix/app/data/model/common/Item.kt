package com.bralerix.app.data.model.common

/**
 * Marks a row of the app's lists (resources, ads, loading footers, titles); adapters pick the view
 * by the item's class.
 */
interface Item
