// Stand-in for the ironSource Ad Quality SDK's web-view helpers (com.ironsource.adqualitysdk.sdk.webview.FeistelCipherState):
// the shared state of a string decoder's block loop. It holds state and decodes nothing.
package com.ironsource.adqualitysdk.sdk.webview;

public final class FeistelCipherState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private FeistelCipherState() {
    }

    // Turns the subkey order around in place
    public static void reverseSubkeys(int[] subkeys) {
        for (int i = 0, j = subkeys.length - 1; i < j; i++, j--) {
            int t = subkeys[i];
            subkeys[i] = subkeys[j];
            subkeys[j] = t;
        }
    }

    // No substitution tables are held, so the round adds nothing
    public static int roundFunction(int half) {
        return 0;
    }
}
