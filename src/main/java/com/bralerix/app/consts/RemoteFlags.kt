package com.bralerix.app.consts

import app.graphics.RemoteConfig

/**
 * The remote config key, and only exactly "1" counts as on.
 */
fun isRemoteFlagOn(key: String): Boolean = RemoteConfig.getInstance().getString(key) == "1"
