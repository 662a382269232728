// Stand-in for the Facebook SDK (com.facebook.login.LoginManager): logging in starts the login activity for result
// (CallbackManagerImpl.LOGIN_REQUEST_CODE); when it returns, the CallbackManager hands the outcome to the registered
// callback: a cancel, unless a test handed in a result or error (LoginManager.Testing) and the activity returned OK.
// A successful login becomes the current access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent().setClassName(activity, "com.facebook.FacebookActivity")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            LoginResult result = Testing.nextResult;
            FacebookException error = Testing.nextError;
            Testing.reset();
            // Only the access token becomes current here; the SDK also fetches the current
            // Profile.
            if (resultCode == Activity.RESULT_OK && error == null && result != null) {
                AccessToken.setCurrentAccessToken(result.getAccessToken());
            }
            CallbackManagerImpl.deliver(resultCode, result, error, callback);
        });
    }

    /** Test hook: how the next login ends when its activity returns OK. */
    public static final class Testing {
        private static LoginResult nextResult;
        private static FacebookException nextError;

        private Testing() {
        }

        public static void setNextResult(LoginResult result) {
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
