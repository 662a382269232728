// Stand-in for Glide (com.bumptech.glide.Glide): load(String | Int).into(ImageView). A resource id is set directly; a
// URL is fetched with OkHttp and decoded off the main thread, then set on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Glide {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here; Glide ties each request to that context's lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static final class RequestManager {

        public RequestBuilder load(String url) {
            return new RequestBuilder(url, 0);
        }

        public RequestBuilder load(int resourceId) {
            return new RequestBuilder(null, resourceId);
        }
    }

    public static final class RequestBuilder {
        private final String url;
        private final int resourceId;

        RequestBuilder(String url, int resourceId) {
            this.url = url;
            this.resourceId = resourceId;
        }

        /**
         * Unlike Glide, this stub returns no target, has no cache and does not cancel an earlier
         * load into the same view. An earlier response that arrives later still sets its bitmap.
         */
        public void into(ImageView view) {
            if (url == null) {
                view.setImageResource(resourceId);
                return;
            }
            view.setImageDrawable(null);
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.w("Glide", "Load failed for " + url, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        Bitmap bitmap = response.isSuccessful() && body != null
                                ? BitmapFactory.decodeStream(body.byteStream()) : null;
                        if (bitmap == null) {
                            Log.w("Glide", "Load failed for " + url + ": " + response.code());
                            return;
                        }
                        mainHandler.post(() -> view.setImageBitmap(bitmap));
                    }
                }
            });
        }
    }
}
