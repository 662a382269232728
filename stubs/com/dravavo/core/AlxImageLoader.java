// Stand-in for the AlgoriX SDK (com.dravavo.core): the image loader, with(ctx).load(src).into(imageView | target).
// A resource id is set as it is; a URL is fetched with OkHttp and decoded off the main thread, and the result is
// handed over on the main thread.
package com.dravavo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dravavo.base.AlxLogLevel;
import com.dravavo.internal.ImageLoadTarget;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AlxImageLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private Object source;

    private AlxImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AlxImageLoader with(Context context) {
        return new AlxImageLoader(context);
    }

    /** A URL string or a drawable resource id. */
    public AlxImageLoader load(Object source) {
        this.source = source;
        return this;
    }

    public void into(ImageView imageView) {
        into(new ImageLoadTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(Drawable resource) {
                view.setImageDrawable(resource);
            }
        });
    }

    public void into(ImageLoadTarget<?, Drawable> target) {
        if (source instanceof Integer) {
            Drawable drawable = context.getDrawable((Integer) source);
            MAIN.post(() -> target.onResourceReady(drawable));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(String.valueOf(source)).build();
        } catch (IllegalArgumentException e) {
            AlxLog.log(AlxLogLevel.ERROR, "AlxImageLoader", e.getMessage());
            MAIN.post(() -> target.onLoadFailed(null));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AlxLog.log(AlxLogLevel.ERROR, "AlxImageLoader", e.getMessage());
                MAIN.post(() -> target.onLoadFailed(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(r.body().byteStream());
                    }
                }
                Drawable drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
                MAIN.post(() -> {
                    if (drawable != null) {
                        target.onResourceReady(drawable);
                    } else {
                        target.onLoadFailed(null);
                    }
                });
            }
        });
    }
}
