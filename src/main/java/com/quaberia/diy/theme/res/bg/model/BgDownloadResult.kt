package com.quaberia.diy.theme.res.bg.model

import android.net.Uri

/**
 * A downloaded background: the local file, the URL it came from and whether the preview opens.
 */
data class BgDownloadResult(val imgLocalUri: Uri?, val downloadUrl: String, val hasShowPreview: Boolean)
