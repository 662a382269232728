// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.devicevolume.c): told the device volume when it changes.
package com.iab.omid.library.smaato.devicevolume;

public interface c {
    void a(float volume);
}
