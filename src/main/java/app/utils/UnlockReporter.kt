package app.utils

import androidx.exifinterface.media.ExifInterface
import java.io.FileDescriptor

/**
 * Reads the EXIF orientation of a picked image.
 */
object UnlockReporter {

    /** The clockwise rotation in degrees (0, 90, 180 or 270) the image needs to stand upright. */
    @JvmStatic
    fun getExifRotation(fileDescriptor: FileDescriptor?): Int {
        fileDescriptor ?: return 0
        return try {
            when (ExifInterface(fileDescriptor).getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }
}
