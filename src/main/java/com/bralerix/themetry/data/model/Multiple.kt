/*
 * Common contract for list items that report a view type for rendering.
 */
package com.bralerix.themetry.data.model

interface Multiple {
    val viewType: Int
}
