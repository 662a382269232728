// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.TeaCipherState):
// the shared state of a string decoder's pair loop. It holds state and decodes nothing.
package com.ironsource.adqualitysdk.sdk.webview;

public final class TeaCipherState {
    public static final Object lock = new Object();
    public static int index;

    private TeaCipherState() {
    }
}
