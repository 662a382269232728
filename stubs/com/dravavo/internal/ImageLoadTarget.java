// Stand-in for the AlgoriX SDK (com.dravavo.internal): a target for AlxImageLoader that receives the loaded
// resource (or the failure) on the main thread.
package com.dravavo.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ImageLoadTarget<V extends View, R> {
    protected final V view;

    public ImageLoadTarget(V view) {
        this.view = view;
    }

    public abstract void onLoadCleared(Drawable placeholder);

    public abstract void onLoadFailed(Drawable errorDrawable);

    public abstract void onResourceReady(R resource);
}
