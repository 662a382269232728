// Stand-in for the Facebook SDK (com.facebook.internal.CallbackManagerImpl): the CallbackManager the factory makes,
// with the request codes the login and share dialogs start their activity with.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final int SHARE_REQUEST_CODE = 0xface + 2;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** A dialog's outcome: what a test handed in (result or error) when the activity returned OK, else a cancel. */
    public static <T> void deliver(int resultCode, T result, FacebookException error, FacebookCallback<T> callback) {
        if (resultCode != Activity.RESULT_OK || (result == null && error == null)) {
            callback.onCancel();
        } else if (error != null) {
            callback.onError(error);
        } else {
            callback.onSuccess(result);
        }
    }
}
