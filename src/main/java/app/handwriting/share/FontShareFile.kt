/*
 * Renders a text string in a font item's typeface onto a PNG image and hands it out as a file or
 * as a share-chooser Intent carrying a content Uri. Callers first configure shared state through
 * the FontShareTarget setters: setContext before setTextSizeRes or setColorRes, which do nothing
 * without a context, and setSize before any render. Both getFontBitmapFile and getShareFontIntent
 * validate input, move to the IO dispatcher, draw the text, round the corners and write the PNG to
 * a fixed share directory.
 */
package app.handwriting.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.os.RemoteException
import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.graphics.FileHelper
import app.image.DeviceInfo
import base.AppContextHolder
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.source.failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FontShareFile : FontShareTarget {

    /**
     * Canvas size in pixels. Width also sets the wrap width and the minimum height, while height
     * is used only when the laid-out text has no height.
     */
    private var width = -1
    private var height = -1
    private var context: Context? = null
    private var clipboardManager: ClipboardManager? = null
    private val padding = 10f
    private var textSize = 30f
    private var bitmap: Bitmap? = null
    private val textPaint = TextPaint()
    private var cornerRadius = 15f
    @ColorInt
    private var textColor = Color.BLACK
    /**
     * When blank, saveBitmapToFile falls back to a fixed default name, so successive saves
     * overwrite the same file.
     */
    private var fileName : String? = null

    init {
        textPaint.isAntiAlias = true
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = textSize
    }

    private fun drawTextToBitmap(
        fontItem: BaseFontItem,
        text: String,
        alignment: Layout.Alignment,
    ): Bitmap? {
        return try {
            val layout: Layout
            textPaint.typeface = fontItem.typeface
            val layoutWidth = getLayoutWidth()
            val boringMetrics = BoringLayout.isBoring(text, textPaint)
            // A single line that fits the wrap width uses BoringLayout; anything else, including
            // multi-line text, wraps with StaticLayout.
            if (boringMetrics != null && boringMetrics.width <= layoutWidth) {
                layout = BoringLayout.make(
                    text, textPaint, layoutWidth,
                    alignment, 0.5f, 0.5f, boringMetrics, true
                )
            } else {
                layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, layoutWidth)
                    .setIncludePad(true).setAlignment(alignment).build()
            }
            val textWidth = layout.width
            val textHeight = layout.height
            // Example: width 1000 gives minHeight 400. A 120-pixel-tall layout is raised to 400
            // and drawn at top (400-120)/2 = 140, while a 600-pixel layout keeps 600, so the
            // canvas grows to fit all lines.
            val minHeight = (width * 0.4).toInt()
            var finalHeight = if (textHeight <= 0) height else textHeight
            var needCenter = false
            // short text is drawn vertically centered on a canvas of at least minHeight
            if (textHeight > 0 && finalHeight < minHeight) {
                needCenter = true
                finalHeight = minHeight
            }
            // A background bitmap is stretched to the canvas size. createScaledBitmap may return
            // an immutable bitmap, which Canvas rejects, so it is copied to a mutable ARGB_8888
            // one.
            val scaledBitmap = bitmap?.let {
                Bitmap.createScaledBitmap(it, width, finalHeight, false)
                    .let { s -> if (s.isMutable) s else s.copy(Bitmap.Config.ARGB_8888, true) }
            }
            val canvasBitmap = scaledBitmap
                ?: Bitmap.createBitmap(width, finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(canvasBitmap)
            // Without a background the new bitmap is transparent, so it is filled white before the
            // text is drawn.
            if (scaledBitmap == null) {
                canvas.drawColor(Color.WHITE)
            }
            if (needCenter) {
                // The layout is drawn into its own bitmap so it can be offset vertically; left
                // stays 0 because horizontal placement comes from the layout's alignment.
                val bitmap1 = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888)
                layout.draw(Canvas(bitmap1))
                val left = 0f
                val top = ((minHeight - textHeight) / 2).toFloat()
                canvas.drawBitmap(bitmap1, left, top, null)
            } else {
                layout.draw(canvas)
            }
            val radius = DeviceInfo.dpToPxInt(cornerRadius.toInt()).toFloat()
            return roundBitmapCorners(canvasBitmap, radius)
        } catch (e: Exception) {
            // Any failure, such as the default width of -1 reaching createBitmap before setSize
            // was called, yields null, which callers turn into a failed Result.
            e.printStackTrace()
            null
        }
    }

    private fun saveBitmapToFile(bitmap: Bitmap): File? {
        return try {
            val app = AppContextHolder.getInstance().getContext()
            val name = if(!fileName.isNullOrBlank()){
                fileName
            }else{
                "share_font.png"
            }
            val file = File(FileHelper.getDirectory(app, "fonts/share"), name)
            file.outputStream().use {
                // PNG is lossless, so the quality value 90 has no effect; the output replaces any
                // earlier file of the same name.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    private fun saveBitmapAsUri(bitmap: Bitmap): Uri? {
        return try {
            val app = AppContextHolder.getInstance().getContext()
            val file = File(FileHelper.getDirectory(app, "fonts/share"), "share_font.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, it)
            }
            // The authority must match a FileProvider the app declares that covers this directory;
            // otherwise getUriForFile throws and null is returned.
            FileProvider.getUriForFile(
                app,
                "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.provider.files",
                file
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getLayoutWidth(): Int {
        // The wrap width is the canvas width minus the padding after DeviceInfo.dpToPxFloat. For
        // example, if that returns 30 for a 1000-pixel canvas, text wraps at 970.
        return (width - DeviceInfo.dpToPxFloat(padding)).toInt()
    }

    private fun roundBitmapCorners(bitmap: Bitmap?, cornerRadius: Float): Bitmap? {
        bitmap ?: return bitmap
        val width = bitmap.width
        val height = bitmap.height
        // The new bitmap starts transparent and the shader paints the source only inside the
        // rounded rectangle, so the corners stay transparent in the saved PNG.
        val roundedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(roundedBitmap)
        val paint = Paint().apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        return roundedBitmap
    }

    override fun setTextSizeRes(sizeRes: Int) {
        // Without a context the dimension cannot be resolved, so the call is ignored and the
        // previous size stays.
        val context = context ?: return
        val textSize = context.resources.getDimensionPixelSize(sizeRes).toFloat()
        this.textSize = textSize
        textPaint.textSize = textSize
    }

    override fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = textColor
    }

    override fun setSize(size: Size) {
        this.width = size.width
        this.height = size.height
    }

    override fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    override fun setColorRes(@ColorRes colorRes: Int) {
        val color = context?.let {
            val color = ContextCompat.getColor(it, colorRes)
            color
        }
        color ?: return
        this.textColor = color
        textPaint.color = color
    }

    /**
     * return Intent only have data uri
     */
    override suspend fun getShareFontIntent(fontItem: BaseFontItem, text: String): Result<Intent> {
        val fileResult = getFontBitmapForUri(fontItem, text)
        // A validation or drawing failure and a render whose Uri could not be created are reported
        // with separate messages.
        if (fileResult.isFailure) return failure("get bitmap error")
        val uri = fileResult.getOrNull() ?: return failure("get uri error")
        try {
            val shareIntent = Intent().apply {
                this.action = Intent.ACTION_SEND
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The Uri is set both as EXTRA_STREAM and as ClipData so that the read-permission
                // flag reaches the app picked through the chooser.
                clipData = ClipData.newRawUri("Coolfonts Share", uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooserIntent = Intent.createChooser(shareIntent, "Coolfonts Share")
            return Result.success(chooserIntent)
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return failure("error")
    }

    override fun setContext(context: Context) {
        this.context = context
        this.clipboardManager = (context?.getSystemService(Context.CLIPBOARD_SERVICE)) as?
                ClipboardManager
    }

    suspend fun getFontBitmapFile(
        fontItem: BaseFontItem,
        text: String,
        alignment: Layout.Alignment
    ): Result<File?> {
        // Checked on the caller's thread before switching to IO. A success can still hold a null
        // File when writing fails.
        if (fontItem.key.isEmpty() || text.isEmpty())
            return Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        return withContext(Dispatchers.IO) {
            val bitmap = drawTextToBitmap(fontItem, text, alignment)
                ?: return@withContext Result.failure(IllegalArgumentException("create bitmap error"))
            Result.success(saveBitmapToFile(bitmap))
        }
    }

    private suspend fun getFontBitmapForUri(
        fontItem: BaseFontItem,
        text: String,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    ): Result<Uri?> {
        if (fontItem.key.isEmpty() || text.isEmpty())
            return Result.failure(IllegalArgumentException("fontKey and inputText must not empty"))
        return withContext(Dispatchers.IO) {
            val bitmap = drawTextToBitmap(fontItem, text, alignment)
                ?: return@withContext Result.failure(IllegalArgumentException("create bitmap error"))
            Result.success(saveBitmapAsUri(bitmap))
        }
    }

    companion object
}
