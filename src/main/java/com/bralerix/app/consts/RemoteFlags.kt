package com.bralerix.app.consts

import app.graphics.RemoteConfig

/**
 * The receiver is the remote config key, and only exactly "1" counts as on.
 */
fun String.isRemoteFlagOn(): Boolean = RemoteConfig.getInstance().getString(this) == "1"
