// Stand-in for the OMID SDK, smaato build (com.iab.omid.library.smaato.devicevolume.e): makes the volume observer.
package com.iab.omid.library.smaato.devicevolume;

import android.content.Context;
import android.os.Handler;

public class e {
    public d a(Handler handler, Context context, a_2 settings, c listener) {
        return new d(handler, context, settings, listener);
    }
}
