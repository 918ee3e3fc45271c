/*
 * Three size classes a widget can take: small, medium and large.
 */
package com.kk.widget.model

enum class WidgetSize {
    SMALL, MEDIUM, LARGE
}
