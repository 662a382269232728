// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ExoPlayer): the player built by ExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;

public interface ExoPlayer extends Player {

    final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl();
        }
    }
}
