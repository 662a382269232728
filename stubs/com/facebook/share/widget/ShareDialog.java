// Stand-in for the Facebook SDK (com.facebook.share.widget.ShareDialog): showing starts the share activity for result
// (CallbackManagerImpl.SHARE_REQUEST_CODE, the link as data, the quote as an extra); when it returns, the
// CallbackManager hands the outcome to the registered callback: a cancel, unless a test handed in a result or error
// (ShareDialog.Testing) and the activity returned OK.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            Sharer.Result result = Testing.nextResult;
            FacebookException error = Testing.nextError;
            Testing.reset();
            CallbackManagerImpl.deliver(resultCode, result, error, callback);
        });
    }

    /**
     * Always starts the activity here; the SDK picks a native or web dialog by what the device can
     * show.
     */
    public void show(ShareLinkContent content) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .setData(content.getContentUrl())
                .putExtra("quote", content.getQuote());
        activity.startActivityForResult(intent, CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    /** Test hook: how the next share ends when its activity returns OK. */
    public static final class Testing {
        private static Sharer.Result nextResult;
        private static FacebookException nextError;

        private Testing() {
        }

        public static void setNextResult(Sharer.Result result) {
            nextResult = result;
        }

        public static void setNextError(FacebookException error) {
            nextError = error;
        }

        public static void reset() {
            nextResult = null;
            nextError = null;
        }
    }
}
