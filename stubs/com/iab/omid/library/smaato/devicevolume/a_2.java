// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.devicevolume.a_2): turns a stream volume into 0..1.
package com.iab.omid.library.smaato.devicevolume;

public class a_2 {
    public float a(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) return 0.0F;
        return Math.min(1.0F, (float) volume / maxVolume);
    }
}
