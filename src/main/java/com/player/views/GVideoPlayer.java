/*
 * Wraps one IMediaPlayer per path in a FrameLayout holding a SurfaceView. setVideoPath releases
 * the previous player, builds a new one through createPlayer (which IjkVideoView overrides) and
 * starts it once it is prepared. The surface callbacks keep the current holder, so a player gets
 * its display whether it was made before or after the surface exists. The control methods pass
 * through to the player and return 0 or false while there is none.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The system decoder's video view: plays a URL with android.media.MediaPlayer on its surface.
 */
public class GVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    // Null until a path is set.
    public IMediaPlayer mediaPlayer;
    /**
     * Null until the surface is created and again after it is destroyed.
     */
    public SurfaceHolder holder;
    /**
     * The last percentage reported by the current player; it is reset to 0 for each new path.
     */
    public int bufferPercentage;
    /**
     * Kept across players: each new player's completion is forwarded to it.
     */
    public IMediaPlayer.OnCompletionListener completionListener;

    public GVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
    }

    protected IMediaPlayer createPlayer() {
        return new AndroidMediaPlayer();
    }

    /**
     * Drops the player of the last path and plays this one once it is prepared.
     */
    public void setVideoPath(String path) {
        if (mediaPlayer != null) {
            // Only one player lives at a time; the old one is released before it is replaced.
            mediaPlayer.release();
        }
        mediaPlayer = createPlayer();
        bufferPercentage = 0;
        // The holder may still be null here; surfaceCreated then attaches the display later.
        mediaPlayer.setDisplay(holder);
        // Playback starts on its own as soon as preparation finishes, with no call from outside.
        mediaPlayer.setOnPreparedListener(IMediaPlayer::start);
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        mediaPlayer.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // Preparation runs asynchronously; only an IOException from setting the source is
            // caught and logged here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.w("GVideoPlayer", "cannot play " + path, e);
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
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

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // The player's long millisecond values are cast to int.
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the display while the player lives on lets a later surfaceCreated attach it
        // again.
        this.holder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
