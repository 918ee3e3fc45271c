/*
 * Empty marker type that implements Item and holds no data of its own.
 */
package com.bralerix.app.ui.ins.details.select

import com.bralerix.app.data.model.common.Item

class HighlightSelectItem : Item
