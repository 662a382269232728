// Stand-in for ExoPlayer 2 (the player behind com.google.android.exoplayer2.ExoPlayer): decodes nothing; walks the
// player states (prepare with media -> READY, play / pause -> playing or not, release -> IDLE) and tells its listeners
// on the main looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike a real ExoPlayer, prepare jumps from IDLE straight to READY with no BUFFERING step,
 * playback never reaches ENDED, and nothing is decoded; state and playing changes reach listeners
 * through posts to the main looper.
 */
final class ExoPlayerImpl implements ExoPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private float volume = 1f;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public void prepare() {
        if (mediaItem != null && playbackState == STATE_IDLE) {
            setPlaybackState(STATE_READY);
        }
    }

    @Override
    public void play() {
        playWhenReady = true;
        updatePlaying();
    }

    @Override
    public void pause() {
        playWhenReady = false;
        updatePlaying();
    }

    @Override
    public void release() {
        // A released player tells its listeners nothing more.
        listeners.clear();
        playWhenReady = false;
        playing = false;
        playbackState = STATE_IDLE;
        mediaItem = null;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
        });
        updatePlaying();
    }

    private void updatePlaying() {
        boolean nowPlaying = playWhenReady && playbackState == STATE_READY;
        if (nowPlaying != playing) {
            playing = nowPlaying;
            mainHandler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onIsPlayingChanged(nowPlaying);
                }
            });
        }
    }
}
