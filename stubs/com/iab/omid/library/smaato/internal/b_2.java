// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.internal.b_2): the one app-visibility watcher.
package com.iab.omid.library.smaato.internal;

public class b_2 extends d {
    private static final b_2 c = new b_2();

    public static b_2 g() {
        return c;
    }
}
