// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.internal.c): the registry of ad sessions.
package com.iab.omid.library.smaato.internal;

import com.iab.omid.library.smaato.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;

public class c {
    private static final c b = new c();
    private final Collection<a_2> a = new ArrayList<>();

    public static c c() {
        return b;
    }

    public Collection<a_2> a() {
        return a;
    }
}
