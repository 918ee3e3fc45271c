/*
 * Declares the Ogg file extension and file-private, lazily built camera and storage permission
 * arrays that match those in CreateThemeLauncher.
 */
package app.diy.track

/**
 * The extension includes the leading dot, so it can be appended directly to a base file name.
 */
val oggExtension: String = ".ogg"

private val readStoragePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    buildReadStoragePermissions()
}

private val writeStoragePermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    buildWriteStoragePermissions()
}

private val cameraPermissions by lazy(LazyThreadSafetyMode.PUBLICATION) {
    buildCameraPermissions()
}

private fun buildCameraPermissions(): Array<String> =
    arrayOf("android.permission.CAMERA")

private fun buildReadStoragePermissions(): Array<String> =
    arrayOf("android.permission.READ_EXTERNAL_STORAGE")

private fun buildWriteStoragePermissions(): Array<String> =
    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
