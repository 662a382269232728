package ad.tracking

import android.app.Activity

object ScreenUtil {

    fun getScreenWidth(activity: Activity): Int {
        return activity.windowManager.defaultDisplay.width
    }

}
