/*
 * Extension helpers on Widget: a type check that accepts a null widget, and a field-by-field copy
 * of one widget's settings onto another.
 */
package com.kk.widget.model

/**
 * Returns false for a null receiver, so callers can test a widget that may be absent without a
 * separate null check.
 */
fun Widget?.isClickChange(): Boolean {
    return this != null && type == WidgetType.CLICK_CHANGE
}

/**
 * Overwrites this widget's display, resource and type fields in place with those of newWidget. The
 * widgetId is taken over only when isCopy is true, so by default the receiver keeps its own id.
 */
fun Widget.syncWidget(newWidget: Widget, isCopy: Boolean = false) {
    if (isCopy) {
        widgetId = newWidget.widgetId
    }
    title = newWidget.title
    font = newWidget.font
    textColor = newWidget.textColor
    widgetLayout = newWidget.widgetLayout
    dailyQuote = newWidget.dailyQuote
    bgS = newWidget.bgS
    bgM = newWidget.bgM
    bgL = newWidget.bgL
    imgS = newWidget.imgS
    imgM = newWidget.imgM
    imgL = newWidget.imgL
    dailyQuote = newWidget.dailyQuote
    type = newWidget.type
    key = newWidget.key
    icBattery = newWidget.icBattery
    bg = newWidget.bg
    backgroundL = newWidget.backgroundL
    backgroundM = newWidget.backgroundM
    backgroundS = newWidget.backgroundS
    backgroundS = newWidget.backgroundS
    progressL = newWidget.progressL
    progressM = newWidget.progressM
    progressS = newWidget.progressS
    isRotate = newWidget.isRotate
    status = newWidget.status
    ring = newWidget.ring
    imagesS = newWidget.imagesS
    imagesM = newWidget.imagesM
    imagesL = newWidget.imagesL
    zipUrl = newWidget.zipUrl
    sound = newWidget.sound
    previewsS = newWidget.previewsS
    previewsM = newWidget.previewsM
    previewsL = newWidget.previewsL
    localSoundPath = newWidget.localSoundPath
}
