package com.bralerix.app.data.model.subscribe

import com.bralerix.app.data.model.common.Item

/**
 * The header row of the subscribe list.
 */
class SubscribeHeader : Item
