// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ui.StyledPlayerView): a FrameLayout holding the player it
// shows (no video surface: nothing is decoded).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Stores only the player and the controller flag; no controller is ever shown, and onResume and
 * onPause do nothing here.
 */
public class StyledPlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;

    public StyledPlayerView(Context context) {
        super(context);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
