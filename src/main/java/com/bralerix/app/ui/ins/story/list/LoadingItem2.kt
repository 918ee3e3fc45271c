/*
 * Item with no data, placed first in the template list.
 */
package com.bralerix.app.ui.ins.story.list

import com.bralerix.app.data.model.common.Item

class LoadingItem2 : Item
