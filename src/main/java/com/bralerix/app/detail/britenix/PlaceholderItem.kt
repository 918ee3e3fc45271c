package com.bralerix.app.detail.britenix

import com.bralerix.app.data.model.common.Item

// Marks a list slot that is shown as the fake view instead of content.
class PlaceholderItem : Item
