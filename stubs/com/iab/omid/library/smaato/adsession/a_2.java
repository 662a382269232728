// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.adsession.a_2): an ad session and its state publisher.
package com.iab.omid.library.smaato.adsession;

import com.iab.omid.library.smaato.publisher.AdSessionStatePublisher;

public class a_2 {
    private final AdSessionStatePublisher a = new AdSessionStatePublisher();

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return a;
    }
}
