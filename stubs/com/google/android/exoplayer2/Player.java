// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.Player): the player interface and its listener.
package com.google.android.exoplayer2;

/**
 * Declares only a few of Player's methods; the state constants keep ExoPlayer's values.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    void release();

    int getPlaybackState();

    boolean isPlaying();

    float getVolume();

    void setVolume(float volume);

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
