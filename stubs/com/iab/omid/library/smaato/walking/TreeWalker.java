// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.walking.TreeWalker): the view-tree walker, started,
// paused and stopped; whether it runs is kept in its flags.
package com.iab.omid.library.smaato.walking;

public class TreeWalker {
    private static final TreeWalker c = new TreeWalker();
    public boolean a;
    public boolean b;

    public static TreeWalker getInstance() {
        return c;
    }

    // start (or resume)
    public void h() {
        a = true;
        b = false;
    }

    // pause
    public void g() {
        b = true;
    }

    // stop
    public void j() {
        a = false;
        b = false;
    }
}
