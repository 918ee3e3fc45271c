package com.bralerix.handwriting.model.editor

/**
 * Progress of building a font: [progress] in percent, from [currentSize] finished characters out
 * of [totalSize].
 */
data class ProgressResult(val progress: Int, val currentSize: Int, val totalSize: Int)
