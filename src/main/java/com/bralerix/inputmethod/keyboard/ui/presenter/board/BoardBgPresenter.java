/*
 * Draws the keyboard background in one of several modes layered over the board view: a theme
 * drawable on an ImageView kept at child index 0, a blurred copy of that drawable, a looping theme
 * video, a live rear-camera preview, or a sensor-driven parallax GL surface. The presenter is its
 * own LifecycleOwner: bind moves it to CREATED, onStart and onStop move it up to RESUMED and back,
 * and unBind moves it to DESTROYED, while CameraX ties the preview to that lifecycle. bind reloads
 * the theme's video uri and drawable and drops any video, camera or parallax view. initVideoView,
 * initTransparentKeyboard and initParallaxView each remove the other overlays before adding their
 * own.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.common.util.concurrent.ListenableFuture;
import com.kika.parallax.image.feature.parallax.engine.gl.ParallaxSurfaceView;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.utils.ThreadPool;
import com.bralerix.widget.VideoPlayer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;

import java.util.concurrent.Executor;

import parallax.gl.GlUtil;

import app.parallax2.GlParallaxController;

import com.yqritc.scalablevideoview.ScalableType;

import sensor.SensorHelper;

import app.graphics.BitmapUtils;

public class BoardBgPresenter extends Presenter implements LifecycleOwner {

    private static final String TAG = "BoardBgPresenter";

    /**
     * Executor that runs the blur bitmap building and the parallax image loading.
     */
    private final Executor mExecutor = ThreadPool.EXECUTOR;
    /**
     * Driven by hand from bind, unBind, onStart and onStop; CameraX starts and stops a bound
     * preview as this state changes.
     */
    private final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    private Drawable mBackground;
    /**
     * Cached blur of mBackground, built lazily by initBlurBackground and cleared by
     * refreshBgHeight so that a size change forces a rebuild.
     */
    private BitmapDrawable mBlurBackground;
    private VideoPlayer mBgVideoView;
    private Uri mVideoUri;

    /**
     * Loops the video and starts it as soon as the player is prepared, so the background plays
     * continuously.
     */
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.setLooping(true);
            mp.start();
        }
    };

    private PreviewView mCameraPreviewView;
    /**
     * The selector and preview are kept after the first camera bind so that
     * initTransparentKeyboard can rebind the same use case later; unBind clears them.
     */
    private CameraSelector mCameraSelector;
    private Preview mPreview;

    private GlParallaxController mGLEngine;
    private ParallaxSurfaceView mParallaxSurfaceView;

    /**
     * Each part is null-checked and nulled, so a second call does nothing.
     */
    private void destroyParallaxView() {
        if (mGLEngine != null) {
            mGLEngine.destroy();
            mGLEngine = null;
        }
        if (mParallaxSurfaceView != null) {
            ((ViewGroup) view).removeView(mParallaxSurfaceView);
            mParallaxSurfaceView = null;
        }
    }

    /**
     * Fetches the camera provider asynchronously and unbinds all of its use cases on the main
     * executor; a failure is only printed.
     */
    private void unbindCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(view.getContext());
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProviderFuture.get().unbindAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(view.getContext()));
    }

    /**
     * Finds the background ImageView by id under the ViewQuery root, or builds it. A built view is
     * bottom-aligned with RelativeLayout params, and its height is what
     * InputBoardHelper.adjustHeight returns for the suggestion strip height; refreshBgHeight later
     * casts these params back to RelativeLayout ones.
     */
    private ImageView getBackgroundImageView() {
        final View parent = aQuery.getView();
        final ImageView bgImageView = parent.findViewById(R.id.keyboard_bg_imageview);
        if (bgImageView != null) {
            return bgImageView;
        }
        // Created on first use and inserted below all other children
        final Resources resources = aQuery.getContext().getResources();
        final int functionStripHeight = resources.getDimensionPixelSize(R.dimen.suggestions_strip_height);
        final int height = InputBoardHelper.adjustHeight(functionStripHeight);
        final RelativeLayout.LayoutParams bgViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        bgViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        final View bgView = new ImageView(view.getContext());
        ((ImageView)bgView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgView.setLayoutParams(bgViewLayoutParams);
        bgView.setId(R.id.keyboard_bg_imageview);
        aQuery.addViewAt(bgView, 0);
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getBackgroundImageView: functionStripHeight: "
                    + functionStripHeight + " , height: " + height);
        }
        return (ImageView) bgView;
    }

    @Override
    protected void bind(Object item) {
        // Marks the lifecycle CREATED before the theme values are read.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        mVideoUri = ThemeManager.getInstance().resolveUri(
                "keyboardBackgroundVideo");
        mBackground = ThemeManager.getInstance().resolveDrawable(
                "keyboardBackground");
        // Video, camera and parallax overlays are removed so that the new theme starts from the
        // plain drawable.
        if (mBgVideoView != null) {
            ((ViewGroup) view).removeView(mBgVideoView);
            mBgVideoView = null;
        }
        if (mCameraPreviewView != null) {
            ((ViewGroup) view).removeView(mCameraPreviewView);
            mCameraPreviewView = null;
        }
        if (mParallaxSurfaceView != null) {
            destroyParallaxView();
        }
        // On the first bind this also creates the image view.
        getBackgroundImageView().setBackground(mBackground);
    }

    @Override
    protected void unBind() {
        // DESTROYED makes CameraX release whatever is bound to this owner, and it stops a pending
        // parallax load, which checks this state.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mCameraSelector = null;
        mPreview = null;
        destroyParallaxView();
    }

    /**
     * Goes straight to RESUMED; CameraX starts a bound preview once the owner reaches STARTED.
     */
    public void onStart() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /**
     * Steps back in reverse order and leaves the lifecycle at CREATED, the state that
     * initTransparentKeyboard requires before it rebinds the camera.
     */
    public void onStop() {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initBlurBackground() {
        // Only bitmap and nine-patch backgrounds are blurred; any other drawable type, a null
        // background or an existing cache leaves mBlurBackground as it is.
        if (mBlurBackground == null && mBackground != null && (mBackground instanceof  BitmapDrawable
                || mBackground instanceof NinePatchDrawable)) {
            int width = view.getWidth();
            int height = view.getHeight();
            // Before layout the view reports a zero size, so the screen width and the keyboard
            // panel height are used instead.
            if (width == 0 || height == 0) {
                width = view.getResources().getDisplayMetrics().widthPixels;
                height = InputBoardHelper.getKeyboardPanelHeight();
            }
            // Blur a third-size copy of the background
            int scaleWidth = (int) (width * (1f / 3));
            // For example, a 1080 by 780 view gives a 360 by 260 bitmap; the int casts truncate,
            // so a width of 1000 gives 333.
            int scaleHeight = (int) (height * (1f / 3));

            try {
                Bitmap scaleBitmap = Bitmap.createBitmap(scaleWidth,
                        scaleHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(scaleBitmap);
                if (mBackground instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) mBackground).getBitmap();
                    if (bitmap != null) {
                        RectF rect = new RectF(0, 0, scaleBitmap.getWidth(),
                                scaleBitmap.getHeight());
                        // A null source rect draws the whole bitmap, scaled into the smaller
                        // bitmap.
                        canvas.drawBitmap(bitmap, null, rect, null);
                    }
                } else {
                    // A separate copy of the drawable is drawn, so other users of the same
                    // drawable keep their size.
                    Drawable drawable = mBackground.getConstantState().newDrawable(view.getResources());
                    drawable.setBounds(0,0, scaleBitmap.getWidth(),
                            scaleBitmap.getHeight());
                    drawable.draw(canvas);
                }
                // Blurs with radius 25. The scaled bitmap is recycled only when blur returned a
                // different bitmap, because if it returned the same one the new drawable now holds
                // it.
                Bitmap newBitmap = BitmapUtils.blur(view.getContext(), scaleBitmap, 25);
                mBlurBackground = new BitmapDrawable(view.getResources(), newBitmap);
                if (scaleBitmap != newBitmap) {
                    scaleBitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void switchToBlur() {
        // A height mismatch means the image view's size is out of date; refreshBgHeight resizes it
        // and drops the cached blur so the blur is rebuilt at the new size.
        if (getBackgroundImageView().getHeight() != view.getHeight()) {
            refreshBgHeight();
        }
        if (mBlurBackground != null) {
            getBackgroundImageView().setBackground(mBlurBackground);
        } else {
            // With no cache, the blur is built on the executor and applied back on the UI thread
            // through view.post. If building fails, nothing changes and the normal background
            // stays.
            mExecutor.execute(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {
                    initBlurBackground();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBlurBackground != null) {
                                getBackgroundImageView().setBackground(mBlurBackground);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Applies the unblurred drawable to the background image view.
     */
    public void switchToNormal() {
        // The cached blur is kept, so a later switchToBlur reuses it.
        getBackgroundImageView().setBackground(mBackground);
    }

    /**
     * Switching to video first removes and unbinds the camera and destroys the parallax view. A
     * theme without a video uri is left with only the image view. The player is created once and
     * appended as the last child, so it covers the image view, and it gets its data source at that
     * point.
     */
    public void initVideoView() {
        if (mCameraPreviewView != null) {
            ((ViewGroup) view).removeView(mCameraPreviewView);
            mCameraPreviewView = null;
            unbindCamera();
        }
        if (mParallaxSurfaceView != null) {
            destroyParallaxView();
        }
        if (mVideoUri == null) {
            return;
        }
        if (mBgVideoView == null) {
            mBgVideoView = new VideoPlayer(view.getContext());
            mBgVideoView.setSoundEffectsEnabled(false);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) view).addView(mBgVideoView, params);
            mBgVideoView.setVisibility(View.VISIBLE);
            initVideoDataSource();
        }
        mBgVideoView.setTag("video_background");
    }

    /**
     * Shows the rear camera behind the keys. The first call inserts a PreviewView right above the
     * background image view and later binds a new Preview to this owner on the main executor. A
     * later call, with the view already present, only rebinds the saved use case, and only when
     * the lifecycle sits at CREATED (for example after onStop) and the preview is not already
     * bound.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initTransparentKeyboard() {
        if (mBgVideoView != null) {
            ((ViewGroup) view).removeView(mBgVideoView);
            mBgVideoView = null;
        }
        if (mParallaxSurfaceView != null) {
            ((ViewGroup) view).removeView(mParallaxSurfaceView);
            mParallaxSurfaceView = null;
        }
        if (mCameraPreviewView == null) {
            mCameraPreviewView = new PreviewView(view.getContext());
            mCameraPreviewView.setScaleType(PreviewView.ScaleType.FILL_START);
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup parentView = (ViewGroup) view;
            int index = parentView.indexOfChild(getBackgroundImageView());
            parentView.addView(mCameraPreviewView, index + 1, params);
            // Posting to the new view defers the provider lookup and bind until the view's queued
            // work runs.
            mCameraPreviewView.post(() -> {
                final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                        ProcessCameraProvider.getInstance(view.getContext());
                cameraProviderFuture.addListener(
                        () -> {
                            try {
                                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                                mCameraSelector = new CameraSelector.Builder()
                                        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                                        .build();
                                mPreview = new Preview.Builder().build();
                                // unbindAll clears earlier use cases before the rear-camera
                                // preview is bound to this owner.
                                cameraProvider.unbindAll();
                                cameraProvider.bindToLifecycle(this, mCameraSelector, mPreview);
                                mPreview.setSurfaceProvider(mCameraPreviewView.getSurfaceProvider());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        ContextCompat.getMainExecutor(view.getContext()));
            });
        } else if (mCameraSelector != null && mPreview != null && mLifecycleRegistry.getCurrentState() == Lifecycle.State.CREATED) {
            try {
                final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                        ProcessCameraProvider.getInstance(view.getContext());
                // get() blocks the calling thread until the provider future completes.
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                if (!cameraProvider.isBound(mPreview)) {
                    cameraProvider.bindToLifecycle(this, mCameraSelector, mPreview);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the video and camera backgrounds with a parallax GL surface. The surface is added
     * only when none exists, the device supports GLES 2 and a sensor service is available. It goes
     * right above the background image view, and the controller is given the sensor wrapper.
     */
    public void initParallaxView() {
        if (mBgVideoView != null) {
            ((ViewGroup) view).removeView(mBgVideoView);
            mBgVideoView = null;
        }
        if (mCameraPreviewView != null) {
            ((ViewGroup) view).removeView(mCameraPreviewView);
            mCameraPreviewView = null;
            unbindCamera();
        }
        if (mParallaxSurfaceView == null) {
            Context context = view.getContext();
            if (GlUtil.supportsGlEs2(context)) {
                Object sensorObject = context.getSystemService(Context.SENSOR_SERVICE);
                if (sensorObject != null) {
                    SensorManager sensorManager = (SensorManager) sensorObject;
                    SensorHelper wrapper = new SensorHelper(sensorManager);
                    ViewGroup parentView = (ViewGroup) view;
                    if (parentView != null) {
                        mParallaxSurfaceView = new ParallaxSurfaceView(context);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        int index = parentView.indexOfChild(getBackgroundImageView());
                        parentView.addView(mParallaxSurfaceView, index + 1, params);
                        mGLEngine = new GlParallaxController(mParallaxSurfaceView, wrapper, context);
                        // Load the theme's parallax image off the main thread
                        mExecutor.execute(() -> {
                            // The lifecycle is checked before and after reading the theme, so the
                            // load is dropped once unBind has run. A theme without a parallax
                            // image gets the new surface removed again on the UI thread.
                            if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            }
                            ParallaxImage parallaxImage = ThemeManager.getInstance().getCurrentTheme().getParallaxImage();
                            if (parallaxImage == null) {
                                view.post(this::destroyParallaxView);
                                return;
                            }
                            if (mLifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
                                return;
                            }
                            if (mGLEngine != null) {
                                mGLEngine.setImage(parallaxImage);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * These pass-throughs to the GL controller do nothing when no parallax view is active.
     */
    public void pauseParallaxView() {
        if (mGLEngine != null) {
            mGLEngine.pause();
        }
    }

    public void resumeParallaxView() {
        if (mGLEngine != null) {
            mGLEngine.resume();
        }
    }

    /**
     * Points the player at mVideoUri and stretches the video with FIT_XY to fill the view.
     */
    private void initVideoDataSource() {
        try {
            mBgVideoView.setDataSource(view.getContext(), mVideoUri);
            mBgVideoView.setScalableType(ScalableType.FIT_XY);
        } catch (Exception e) {
        }
    }

    /**
     * Recomputes the image view height the same way getBackgroundImageView does, then always drops
     * the cached blur, since that blur was sized for the old height.
     */
    public void refreshBgHeight() {
        View bgView = getBackgroundImageView();
        if (bgView != null) {
            final Resources resources = aQuery.getContext().getResources();
            final int functionStripHeight = resources.getDimensionPixelSize(R.dimen.suggestions_strip_height);
            int height = InputBoardHelper.adjustHeight(functionStripHeight);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
            params.height = height;
            bgView.setLayoutParams(params);
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "refreshBgHeight: functionStripHeight: "
                        + functionStripHeight + " , height: " + height);
            }
        }
        mBlurBackground = null;
    }

    /**
     * Starts only when a video uri and a player exist and nothing is playing. A player whose media
     * player is gone gets its source set again before the async prepare, and mOnPreparedListener
     * then starts the loop. An IllegalStateException from prepareAsync is ignored.
     */
    public void startVideoPlay() {
        if (mVideoUri != null && mBgVideoView != null && !mBgVideoView.isPlaying()) {
            if (mBgVideoView.getMediaPlayer() == null) {
                initVideoDataSource();
            }
            try {
                mBgVideoView.prepareAsync(mOnPreparedListener);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Stops only a video that is playing; startVideoPlay prepares it again afterwards.
     */
    public void stopVideoPlay() {
        if (mBgVideoView != null && mBgVideoView.isPlaying()) {
            mBgVideoView.stop();
        }
    }
}
