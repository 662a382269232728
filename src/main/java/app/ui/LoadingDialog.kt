package app.ui

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import com.example.ad_lib.R

class LoadingDialog : Dialog {

    constructor(act: Activity): this(act, R.style.loading_dialog)

    constructor(act: Activity, style: Int): super(act, style) {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.wsdk_loading_dialog)
        val dialogWindow = this.window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.5f
    }

}
