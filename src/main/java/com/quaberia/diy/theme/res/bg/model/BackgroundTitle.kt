package com.quaberia.diy.theme.res.bg.model

import com.bralerix.app.data.model.common.Item

/**
 * A group header of the background list: the shown text and the section key that joins pages of
 * the same group.
 */
data class BackgroundTitle(val text: String, val key: String) : Item
