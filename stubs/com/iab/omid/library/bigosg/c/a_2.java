// Stand-in for the OMID SDK, bigosg build (com.iab.omid.library.bigosg.c.a_2): the registry of ad sessions.
package com.iab.omid.library.bigosg.c;

import com.iab.omid.library.bigosg.b.l;

import java.util.ArrayList;
import java.util.Collection;

public class a_2 {
    private static final a_2 b = new a_2();
    public final Collection<l> a = new ArrayList<>();

    public static a_2 a() {
        return b;
    }
}
