// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ui.DefaultTimeBar): a plain View with the time bar's
// constructors.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws no bar and takes no touch input, and the timebarAttrs argument is ignored, unlike
 * ExoPlayer's time bar.
 */
public class DefaultTimeBar extends View {

    public DefaultTimeBar(Context context) {
        super(context);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet timebarAttrs) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet timebarAttrs,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
