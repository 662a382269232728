// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.publisher.AdSessionStatePublisher): keeps the device
// volume last set for its session.
package com.iab.omid.library.smaato.publisher;

public class AdSessionStatePublisher {
    public float a;

    public void a(float volume) {
        a = volume;
    }
}
