package com.bralerix.app.ui.ins.story.list

import com.bralerix.app.data.model.common.Item
import com.bralerix.app.data.model.ins.story.InsStoryTemplate

/**
 * 模板类型
 */
class TemplateItem(val template: InsStoryTemplate) : Item
