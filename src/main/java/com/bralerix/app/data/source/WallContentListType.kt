/*
 * Captures List<WallContent?>? as a Gson TypeToken, keeping the generic type despite erasure.
 */
package com.bralerix.app.data.source

import com.google.gson.reflect.TypeToken
import com.bralerix.app.data.model.wallpaper.WallContent

class WallContentListType : TypeToken<List<WallContent?>?>()
