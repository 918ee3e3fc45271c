/*
 * Decodes the picked image off the main thread, downsampled and rotated by its EXIF angle, and
 * saves the cropped bitmap as a file shared through a FileProvider Uri. Each task runs in
 * viewModelScope, and results reach the activity only through LiveData: a bitmap or a failure
 * signal for decoding, and a Uri or null for saving.
 */
package com.quaberia.diy.theme.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.graphics.FileHelper
import app.utils.UnlockReporter
import app.image.Logger2
import debug.DebugConfig
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageCropViewModel : ViewModel() {

    private val _bitmapResult = MutableLiveData<Bitmap>()

    val bitmapResult: LiveData<Bitmap> = _bitmapResult

    private val _failedEvent = MutableLiveData<Unit>()

    val failedEvent: LiveData<Unit> = _failedEvent

    private val _applyResult = MutableLiveData<Uri>()

    val applyResult: LiveData<Uri> = _applyResult

    private suspend fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                // This first descriptor only feeds the EXIF rotation read and is closed by use. A
                // separate descriptor is opened below for decoding.
                val degree = getFileDescriptor(uri, context).use { UnlockReporter.getExifRotation(it?.fileDescriptor) }
                val parcelFileDescriptor = getFileDescriptor(uri, context)
                    ?: return@withContext null

                val fileDescriptor = parcelFileDescriptor.fileDescriptor

                val options = BitmapFactory.Options()
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)

                //compute sampleSize
                options.inSampleSize = 1
                // The longer side is halved until it is at most 1920, adding 1 to inSampleSize
                // each time. For example, 4000 goes to 2000 and then 1000, leaving inSampleSize at
                // 3.
                var maxSize = options.outWidth.coerceAtLeast(options.outHeight)
                val maxPixel = 1920
                while (maxSize > maxPixel) {
                    maxSize /= 2
                    options.inSampleSize += 1
                }

                options.inJustDecodeBounds = false
                // finally closes the decoding descriptor whether the decode returns or throws.
                var bitmap = try {
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                } finally {
                    parcelFileDescriptor.close()
                }

                //rotate bitmap
                if (degree != 0) {
                    // createBitmap with the matrix returns a new, rotated bitmap. If the decode
                    // gave null here, the width access throws and the Throwable branch below
                    // returns null.
                    val matrix = Matrix()
                    matrix.postRotate(degree.toFloat())
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }

                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "getBitmapFromUri: degree = $degree , bitmap = $bitmap")
                }
                bitmap
            } catch (e: IOException) {
                e.printStackTrace()
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "getBitmapFromUri: ${e.message}")
                }
                null
            } catch (e: Throwable) {
                e.printStackTrace()
                if (DebugConfig.DEBUG) {
                    Log.i(TAG, "getBitmapFromUri: ${e.message}")
                }
                null
            }
        }
    }

    /**
     * Returns null only on IOException. Other exceptions reach the caller's try.
     */
    private fun getFileDescriptor(uri: Uri, context: Context): ParcelFileDescriptor? {
        return try {
            @Suppress("BlockingMethodInNonBlockingContext")
            context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
        // Returns null after logging if writing the file or building the Uri throws.
        return withContext(Dispatchers.Default) {
            try {
                val file = FileHelper.saveBitmapToFile(context, bitmap)
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws and null is returned.
                FileProvider.getUriForFile(
                    context,
                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                    file
                )
            } catch (e: Exception) {
                Logger2.logThrowable(e)
                null
            }
        }
    }

    fun apply(
        context: Context,
        bitmap: Bitmap?
    ) {
        // Publishes null synchronously, so the activity gets a result event even when nothing was
        // cropped.
        if (bitmap == null) {
            _applyResult.value = null
            return
        }

        // viewModelScope runs on the main dispatcher, so setting value after the background save
        // is legal.
        viewModelScope.launch {
            val uri = saveBitmap(context, bitmap)
            _applyResult.value = uri
        }
    }

    fun decodeUriForBitmap(context: Context, uri: Uri) {
        // No bitmap from decoding is signalled only as a Unit on failedEvent.
        viewModelScope.launch {
            val bitmap = getBitmapFromUri(context, uri)
            if (bitmap == null) {
                _failedEvent.value = Unit
            } else {
                _bitmapResult.value = bitmap
            }
        }
    }

    companion object {
        private const val TAG = "ImageCropViewModel"
    }

}
