// Stand-in for the Facebook SDK (com.facebook.GraphRequest): no Graph API here, so a request answers through its
// callback, posted to the main looper, with the next JSON object a test queued (GraphRequest.Testing), or else
// with an error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Queue;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    /**
     * The access token is ignored here; the SDK sends it with the request.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJsonObject(), response));
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The Graph API version set on this request: none here. */
    public String getVersion() {
        return null;
    }

    /**
     * Returns void here; the SDK returns the GraphRequestAsyncTask it runs.
     */
    public void executeAsync() {
        JSONObject json = Testing.responses.poll();
        GraphResponse response = json != null ? new GraphResponse(json, null)
                : new GraphResponse(null, new FacebookRequestError("No Graph API answer for " + httpMethod + " " + graphPath));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }

    /** Test hook: the JSON objects the next requests answer with, in order. */
    public static final class Testing {
        private static final Queue<JSONObject> responses = new ArrayDeque<>();

        private Testing() {
        }

        public static void enqueueResponse(JSONObject jsonObject) {
            responses.add(jsonObject);
        }

        public static void reset() {
            responses.clear();
        }
    }
}
