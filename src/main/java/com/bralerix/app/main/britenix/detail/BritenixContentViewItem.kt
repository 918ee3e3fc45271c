package com.bralerix.app.main.britenix.detail

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.britenix.BritenixContent

/**
 * As a data class, its equality is the equality of the wrapped BritenixContent, which is what the
 * diff callback compares.
 */
data class BritenixContentViewItem(
    val item: BritenixContent
) : Item
