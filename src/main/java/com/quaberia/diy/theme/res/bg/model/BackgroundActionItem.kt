package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/**
 * An action cell of the background list: type 0 opens the gallery, type 1 the camera.
 */
data class BackgroundActionItem(val type: Int) : Item
