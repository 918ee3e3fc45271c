/*
 * Wraps one lazily created MediaPlayer and sends its video output to this TextureView's surface.
 * The Surface is created when the texture becomes available and released when it is destroyed. The
 * player is pointed at it either when the player is created with the Surface already present or
 * when the Surface arrives later. Callers go setDataSource, then prepare or prepareAsync, then
 * start; while no player exists, the playback methods do nothing. Detaching from the window
 * releases the player, so a later setDataSource builds a fresh one.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.yqritc.scalablevideoview.ScalableType;

import java.io.IOException;

/**
 * Plays one video (a theme's animated background) into a TextureView through a MediaPlayer:
 * setDataSource, then prepare or prepareAsync with a listener that starts playback. FIT_XY
 * stretches the video over the whole view, which is how a TextureView shows it.
 */
public class VideoPlayer extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until the first setDataSource and again after release.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private ScalableType scalableType = ScalableType.FIT_XY;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        } else {
            // Reusing the player needs reset to bring it back to the Idle state, the only state
            // where MediaPlayer accepts setDataSource.
            mediaPlayer.reset();
        }
        mediaPlayer.setDataSource(context, uri);
    }

    public void setScalableType(ScalableType type) {
        scalableType = type;
    }

    public ScalableType getScalableType() {
        return scalableType;
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) throws IOException {
        if (mediaPlayer == null) {
            // Skipped silently before setDataSource, so the listener is never called in that case.
            return;
        }
        mediaPlayer.setOnPreparedListener(listener);
        // Blocks the calling thread until ready; the listener is set first so it fires for this
        // preparation.
        mediaPlayer.prepare();
    }

    public void prepareAsync(MediaPlayer.OnPreparedListener listener) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field turns later calls into no-ops and lets setDataSource create a new
            // player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // Detaches the player before the Surface is released, so it stops drawing into that
            // surface.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True tells TextureView it may release the SurfaceTexture now.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
