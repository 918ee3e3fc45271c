/*
 * Drives an animated preview of a keyboard theme inside an already inflated view tree. The
 * constructor looks up the child views and styles the key popup from the theme. setUp must run
 * once the container has a measured width, because it scales the keyboard layout to that width
 * before adding optional gravity, video and parallax layers. startCycling then alternates two
 * runnables on a main-thread handler, 300 ms apart: one presses a random letter key and shows its
 * popup, the other releases it. pause, resume and release pass lifecycle changes on to the sensor,
 * video and GL parallax parts, and parallaxPaused is shared with the background image loader.
 */
package com.bralerix.themetry.keyboard

import android.content.Context
import android.content.res.Resources
import android.graphics.LightingColorFilter
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.keyboard.entry2.GravitySensorController
import app.parallax2.GlParallaxController
import com.kika.parallax.image.feature.parallax.engine.gl.ParallaxSurfaceView
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import com.bralerix.gravity.GravityView
import com.bralerix.modularization.Font
import com.bralerix.widget.VideoPlayer
import com.yqritc.scalablevideoview.ScalableType
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import parallax.gl.GlUtil
import sensor.SensorHelper
import theme.BaseTheme
import kotlin.random.Random

/**
 * keyboardPreview must contain the child views looked up in init, or the non-null view fields
 * cannot be filled.
 */
class KeyboardPreviewController(
    keyboardPreview: View,
    private val keyboardTheme: BaseTheme
) {
    private val context: Context
    private val previewContainer: RelativeLayout
    private val backgroundView: ImageView
    private val keyboardView: KeyboardView
    private val popupText: TextView
    private val stripeView: View
    private val moreOptionView: ImageView
    private val stickerView: ImageView
    /**
     * Main-looper handler that holds both cycle runnables; stopCycling and release clear every
     * message posted to it.
     */
    private val handler: Handler
    private val random: Random.Default
    private val cycleRunnable: Runnable
    private val hideRunnable: Runnable
    private val preparedListener: MediaPlayer.OnPreparedListener
    private var keyboardLayout: KeyboardLayout? = null
    /**
     * True between startCycling and stopCycling; both runnables check it, so a pending runnable
     * ends the loop instead of rescheduling.
     */
    private var cycling: Boolean = false
    /**
     * Key currently drawn as pressed, or null; hideKeyPopup releases it and resets it to null.
     */
    private var currentKey: KeyboardLayout.KeyboardKey? = null
    private var gravityEffect: GravitySensorController? = null
    private var videoUri: Uri? = null
    private var videoPlayer: VideoPlayer? = null
    private var gravityView: GravityView? = null
    private var parallaxView: ParallaxSurfaceView? = null
    private var parallaxController: GlParallaxController? = null
    /**
     * Set by pause and cleared by resume; read when the parallax image finishes loading, so a load
     * that ends late does not restart a paused preview.
     */
    private var parallaxPaused: Boolean = false

    companion object {}

    init {
        // The gravity, video and parallax views created later are all built with this application
        // context.
        this.context = keyboardPreview.getContext().getApplicationContext()
        this.handler = Handler(Looper.getMainLooper())
        this.random = Random.Default
        this.preparedListener = MediaPlayer.OnPreparedListener { mediaPlayer ->
            this@KeyboardPreviewController.onVideoPrepared(
                mediaPlayer
            )
        }

        this.cycleRunnable = Runnable { this@KeyboardPreviewController.cycleKeys() }

        this.hideRunnable = Runnable { this@KeyboardPreviewController.hideAndContinue() }

        this.previewContainer = keyboardPreview.findViewById(R.id.KeyboardContainer)
        this.backgroundView = keyboardPreview.findViewById(R.id.keyboardBackgroundIV)
        this.keyboardView = keyboardPreview.findViewById(R.id.keyboardView)
        this.popupText = keyboardPreview.findViewById(R.id.keyPopupTV)
        this.stripeView = keyboardPreview.findViewById(R.id.stripeView)
        this.moreOptionView = keyboardPreview.findViewById(R.id.moreOptionIV)
        this.stickerView = keyboardPreview.findViewById(R.id.stickerIV)
        keyboardTheme.getLayout().prepare()

        // The popup's background, text colour and typeface come from the theme and the shared Font
        // instance; the value from resolveResId is passed straight to setTextColor as a colour.
        this.popupText.setBackground(keyboardTheme.resolveDrawable("keyPreviewBG"))
        this.popupText.setTextColor(keyboardTheme.resolveResId("keyPreviewTextColor"))
        this.popupText.setTypeface(Font.getInstance().getFontType(this.context))
    }

    private fun addGravityView() {
        // Runs only while no gravity view exists and the theme reports isShiftLocked, so repeated
        // setUp calls never add a second one.
        if (this.gravityView == null && this.keyboardTheme.isShiftLocked()) {
            this.gravityView = GravityView(this.context)
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (this.keyboardTheme.isSplit()) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.stripeView)
            } else {
                layoutParams.addRule(RelativeLayout.BELOW, R.id.stripeView)
            }
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
            // Inserting at the keyboard view's index places the gravity view just beneath the
            // keyboard in drawing order; for fullscreen themes the index moves up by one, so it is
            // drawn above the keyboard instead.
            var index: Int = this.previewContainer.indexOfChild(this.keyboardView)
            if (this.keyboardTheme.isFullscreen()) {
                index++
            }
            this.previewContainer.addView(this.gravityView, index, layoutParams)
            this.gravityEffect = GravitySensorController()
            this.gravityEffect?.attach(this.context, this.keyboardTheme, this.gravityView)
            this.gravityEffect?.startSensing()
        }
    }

    private fun addParallaxView() {
        // Needs the toolbar to be visible, no parallax view yet, OpenGL ES 2 support and a
        // supported sensor; if any check fails, no parallax layer is added.
        if (this.keyboardTheme.isToolbarVisible() && this.parallaxView == null && GlUtil.supportsGlEs2(
                this.context
            ) && SensorHelper.isSupported(this.context)
        ) {
            val sensorManager = this.context.getSystemService(Context.SENSOR_SERVICE)
            if (sensorManager != null) {
                val sensorHelper: SensorHelper =
                    SensorHelper(sensorManager as SensorManager)

                this.parallaxView = ParallaxSurfaceView(this.context)

                val layoutParams: RelativeLayout.LayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboardBackgroundIV)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)

                // Index backgroundView + 1 places the surface directly above the background image;
                // video is added first in setUp, so the surface ends up between the image and the
                // video.
                this.previewContainer.addView(
                    this.parallaxView,
                    this.previewContainer.indexOfChild(this.backgroundView) + 1,
                    layoutParams
                )

                this.parallaxController =
                    GlParallaxController(this.parallaxView!!, sensorHelper, this.context)

                // The image loads off the main thread, then setImage and resumeParallax are posted
                // back to the main thread.
                AsyncTask.execute({ this.loadParallaxImage() })
            }
        }
    }

    /**
     * Guarded by the null check, so the player is created at most once; when the theme has no
     * video URI, nothing is added and the background image stays visible.
     */
    private fun addVideoBackground() {
        if (this.videoPlayer == null) {
            this.videoUri = this.keyboardTheme.resolveUri("keyboardBackgroundVideo")
            if (this.videoUri != null) {
                this.videoPlayer = VideoPlayer(this.context)
                this.videoPlayer!!.setSoundEffectsEnabled(false)
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboardBackgroundIV)
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.keyboardBackgroundIV)
                this.previewContainer.addView(this.videoPlayer,
                    this.previewContainer.indexOfChild(this.backgroundView) + 1,
                    layoutParams
                )
                // Preparation finishes later through preparedListener, and only at that point is
                // the background image hidden.
                startVideo()
            }
        }
    }

    /**
     * When cycling, shows a random key and schedules hideAndContinue 300 ms later; if cycling was
     * turned off while this was pending, it only clears the popup, which ends the loop.
     */
    private fun cycleKeys() {
        if (this.cycling) {
            pickRandomKey()
            this.handler.postDelayed(this.hideRunnable, 300)
            return
        }
        hideKeyPopup()
    }

    /**
     * Counterpart of cycleKeys: clears the popup, then queues the next press 300 ms later, so each
     * key shows for about 300 ms with a gap of about 300 ms.
     */
    private fun hideAndContinue() {
        hideKeyPopup()
        if (this.cycling) {
            this.handler.postDelayed(this.cycleRunnable, 300)
        }
    }

    /**
     * Releasing the key and invalidating redraws it unpressed; the popup is hidden even when no
     * key was pressed.
     */
    private fun hideKeyPopup() {
        if (this.currentKey != null) {
            this.currentKey!!.release()
            this.keyboardView.invalidate()
            this.currentKey = null
        }
        this.popupText.setVisibility(View.GONE)
    }

    /**
     * Runs on an AsyncTask worker thread, so getParallaxImage is called off the main thread; a
     * null image leaves the surface with no image.
     */
    private fun loadParallaxImage() {
        val parallaxImage: ParallaxImage? = this.keyboardTheme.getParallaxImage()
        if (parallaxImage != null) {
            Handler(Looper.getMainLooper()).post {
                // The controller may have been destroyed and cleared by release before this post
                // runs, in which case the image is dropped.
                if (this.parallaxController != null) {
                    this.parallaxController!!.setImage(parallaxImage)
                    if (!this.parallaxPaused) {
                        resumeParallax()
                    }
                }
            }
        }
    }

    /**
     * Loops the video and only then hides the static background, so the image stays visible until
     * the player has prepared.
     */
    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.setLooping(true)
        mediaPlayer.start()
        this.backgroundView.setVisibility(View.GONE)
    }

    private fun pauseParallax() {
        if (this.parallaxController != null) {
            this.parallaxController!!.pause()
        }
    }

    /**
     * Does nothing before updateKeyboardLayout has built a layout; if no key matches the drawn
     * code, currentKey stays null, but the hide step is still scheduled.
     */
    private fun pickRandomKey() {
        if (this.keyboardLayout != null) {
            // Key code of a random lowercase letter 'a'..'z'
            val randomKeyCode: Int = this.random.nextInt(26) + 97
            // nextInt(26) yields 0..25, so a draw of 4 gives code 101; the first key with that
            // keyCode is pressed and the search stops.
            for (key in this.keyboardLayout!!.getKeys()) {
                if (key.keyCode == randomKeyCode) {
                    this.currentKey = key
                    this.currentKey!!.press()
                    this.keyboardView.invalidate()
                    showPopup(this.currentKey!!)
                    return
                }
            }
        }
    }

    private fun resumeParallax() {
        if (this.parallaxController != null) {
            this.parallaxController!!.resume()
        }
    }

    private fun showPopup(key: KeyboardLayout.KeyboardKey) {
        this.popupText.setText(key.label)
        this.popupText.setVisibility(View.VISIBLE)
        // A layout type of 2 selects the flat text-size dimension; any other value selects the
        // normal one.
        val isFlat = this.keyboardTheme.getLayoutType() == 2
        val popupText = this.popupText
        val layoutParams = popupText.getLayoutParams() as ViewGroup.MarginLayoutParams
        // The popup takes the pressed key's width and height and is placed at the key's vertical
        // offset.
        layoutParams.width = key.keyWidth
        layoutParams.height = key.keyHeight
        layoutParams.leftMargin = (key.centerX - 0 * 0.5f).toInt()
        layoutParams.topMargin = key.keyY
        popupText.setLayoutParams(layoutParams)
        // The dimension is already in pixels.
        popupText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, (if (isFlat) this.context.getResources().getDimensionPixelSize(R.dimen.theme_preview_popup_key_text_size_flat) else this.context.getResources().getDimensionPixelSize(R.dimen.theme_preview_popup_key_text_size_normal)).toFloat()
        )
    }

    /**
     * Needs both the URI and the player; resume also calls it, so each resume sets the data source
     * and prepares again rather than unpausing.
     */
    private fun startVideo() {
        if (this.videoUri != null && this.videoPlayer != null) {
            try {
                this.videoPlayer!!.setDataSource(context, videoUri!!)
                this.videoPlayer!!.setScalableType(ScalableType.FIT_XY)
                this.videoPlayer!!.prepare(this.preparedListener)
            } catch (e: Exception) {
            }
        }
    }

    private fun stopVideo() {
        // Pauses only a player that is actually playing.
        if (this.videoPlayer != null && this.videoPlayer!!.isPlaying()) {
            this.videoPlayer!!.pause()
        }
    }

    private fun updateColors() {
        val stripDrawable =
            this.keyboardTheme.resolveDrawable("suggestionStripBackground")
        this.stripeView.setBackground(stripDrawable)
        var suggestedColorId: Int =
            this.keyboardTheme.resolveResId("colorSuggested")
        // A result of 0 means the theme sets no suggested colour, so the app's default colour is
        // used.
        if (suggestedColorId == 0) {
            suggestedColorId = ContextCompat.getColor(this.context, R.color.suggested_word_color)
        }
        // LightingColorFilter with add 0 multiplies each pixel's RGB by the colour, so white icon
        // pixels take on the suggested colour.
        this.moreOptionView.setColorFilter(LightingColorFilter(suggestedColorId, 0))
        this.stickerView.setColorFilter(LightingColorFilter(suggestedColorId, 0))
    }

    private fun updateKeyboardLayout() {
        val resources: Resources = this.context.getResources()

        // Reads the measured width, which is 0 before the first layout pass and would give a scale
        // of 0 and a zero-size keyboard.
        val containerWidth: Int =
            this.previewContainer.width - this.previewContainer.getPaddingLeft() -
                    this.previewContainer.getPaddingRight()

        val layoutWidth: Int = resources.getDimensionPixelSize(R.dimen.tryout_keyboardWidth)
        val layoutHeight: Int = resources.getDimensionPixelSize(R.dimen.keyboardHeight)

        // For example, a 1080 px inner width with a 360 px design width gives scale 3.0, so the
        // layout is built 1080 px wide and three times the design height.
        val scale: Float = containerWidth * 1.0f / layoutWidth
        val keyboardLayout = KeyboardLayout(
            this.context,
            R.xml.qwerty,
            (layoutWidth * scale).toInt(),
            (layoutHeight * scale).toInt()
        )
        this.keyboardLayout = keyboardLayout

        this.keyboardView.setKeyboard(keyboardLayout, this.keyboardTheme)
        this.backgroundView.setImageDrawable(
            this.keyboardTheme.resolveDrawable("keyboardBackground")
        )
    }

    /**
     * Stops sensing and any playing video, and marks parallax as paused before pausing it, so a
     * pending image load will not resume it.
     */
    fun pause() {
        if (this.gravityEffect != null) {
            this.gravityEffect!!.stopSensing()
        }
        stopVideo()
        this.parallaxPaused = true
        pauseParallax()
    }

    fun release() {
        // Drops both pending cycle runnables. The parallax controller is destroyed and its field
        // is cleared.
        this.handler.removeCallbacksAndMessages(null)
        if (this.parallaxController != null) {
            this.parallaxController!!.destroy()
            this.parallaxController = null
        }
    }

    /**
     * Mirror of pause; startCycling is called separately by the view.
     */
    fun resume() {
        if (this.gravityEffect != null) {
            this.gravityEffect!!.startSensing()
        }
        startVideo()
        this.parallaxPaused = false
        resumeParallax()
    }

    /**
     * Colours and keyboard layout are rebuilt on every call, while the three add steps run once
     * because each checks its own field.
     */
    fun setUp() {
        updateColors()
        updateKeyboardLayout()
        addGravityView()
        addVideoBackground()
        addParallaxView()
    }

    /**
     * Requires a built layout, so it has no effect before setUp; the cycling flag stops a second
     * call from queuing a parallel loop.
     */
    fun startCycling() {
        if (!this.cycling && this.keyboardLayout != null) {
            this.cycling = true
            this.handler.postDelayed(this.cycleRunnable, 300)
        }
    }

    fun stopCycling() {
        // The flag is cleared before the queued runnables are removed, so any runnable that still
        // runs sees it false and stops.
        this.cycling = false
        hideKeyPopup()
        this.handler.removeCallbacksAndMessages(null)
    }
}
