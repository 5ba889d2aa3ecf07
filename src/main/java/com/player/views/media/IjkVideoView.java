package com.player.views.media;

import android.content.Context;
import android.util.AttributeSet;

import com.player.views.GVideoPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The ijk decoder's video view: the same view as GVideoPlayer, playing through IjkMediaPlayer.
 */
public class IjkVideoView extends GVideoPlayer {
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected IMediaPlayer createPlayer() {
        return new IjkMediaPlayer();
    }
}
