package com.kk.widget.model

/**
 * Marks an Int holding a widget's layout variant (the renderers pick their layout resource by it).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class WidgetLayout
