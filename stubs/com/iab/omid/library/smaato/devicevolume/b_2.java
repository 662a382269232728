// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.devicevolume.b_2): provides the volume settings.
package com.iab.omid.library.smaato.devicevolume;

public class b_2 {
    public a_2 a() {
        return new a_2();
    }
}
