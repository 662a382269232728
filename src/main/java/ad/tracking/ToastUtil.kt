package ad.tracking

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.example.ad_lib.R
import ad.ui.WCommercialSdk

object ToastUtil {

    fun showToast(content: String) {
        val toast = Toast.makeText(WCommercialSdk.getApplication(), content, Toast.LENGTH_LONG)
        //修改为自定义的toast View
        val toastView: View = LayoutInflater.from(WCommercialSdk.getApplication()).inflate(R.layout.wsdk_layout_toast_custom, null, false)
        val tvContent: TextView = toastView.findViewById<TextView>(R.id.tv_toast)!!
        tvContent.text = content
        toast.view = toastView
        //toast的位置
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
