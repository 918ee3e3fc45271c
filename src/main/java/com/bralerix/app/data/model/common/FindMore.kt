package com.bralerix.app.data.model.common

/**
 * The "find more" footer row that ends the downloaded and recommended lists.
 */
object FindMore : Item
