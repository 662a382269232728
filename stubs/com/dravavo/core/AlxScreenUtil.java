// Stand-in for the AlgoriX SDK (com.dravavo.core): dp to px with the display density.
package com.dravavo.core;

import android.content.Context;

public final class AlxScreenUtil {
    private AlxScreenUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
