package com.bralerix.app.data.model.subscribe

import com.bralerix.app.data.model.common.Item

/**
 * The row the subscribe list shows once the user is subscribed.
 */
class SubscribeSuccessFul : Item
