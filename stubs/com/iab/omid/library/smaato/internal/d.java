// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.internal.d): an app-visibility watcher holding its
// listener and whether it is started.
package com.iab.omid.library.smaato.internal;

public abstract class d {
    public a_2 a;
    public boolean b;

    public void a(a_2 listener) {
        a = listener;
    }

    public void e() {
        b = true;
    }

    public void f() {
        b = false;
    }

    public interface a_2 {
        void a(boolean visible);
    }
}
