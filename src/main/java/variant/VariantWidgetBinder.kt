package variant

/**
 * The text widget's inflater for version 1; the text widget has a single layout set, so it binds
 * as [VariantWidgetRenderer] does.
 */
class VariantWidgetBinder : VariantWidgetRenderer()
