package ad.tracking

import StringPool.StringDecoder

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import ad.tracking.Logger.log
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import ad.ui.WCommercialSdk

object ShareHelper {

    var callbackManager: CallbackManager? = null
    fun shareContent(activity: Activity, shareText: String, shareWebLink: String, shareType: ShareMethod) {
        if (shareType == ShareMethod.Type_FaceBook) {
            // 特殊处理Facebook分享
            shareViaFacebook(activity, shareText, shareWebLink)
            return
        }
        val shareIntent = Intent()
        shareIntent.action = StringDecoder.decode("", "")
        val fullShareText = "$shareText\n$shareWebLink"
        shareIntent.putExtra(StringDecoder.decode("", ""), fullShareText)
        shareIntent.type = StringDecoder.decode("", "")
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val packageName: String?
        when (shareType) {
            ShareMethod.Type_Messenger -> packageName = StringDecoder.decode("", "")
            ShareMethod.Type_WhatsApp -> packageName = StringDecoder.decode("", "")
            ShareMethod.Type_FaceBook -> packageName = StringDecoder.decode("", "")
            ShareMethod.Type_Twitter -> packageName = StringDecoder.decode("", "")
            ShareMethod.Type_System -> packageName = null // 不指定包名，使用系统分享
        }

        // 判断应用程序是否已安装
        val packageManager = activity.packageManager
        var isAppInstalled = true
        if (packageName != null) {
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                // 应用程序没有安装
                isAppInstalled = false
            }
        }

        if (isAppInstalled) {
            try {
                // 指定应用程序（包名可为空）并直接启动
                shareIntent.setPackage(packageName)
                activity.startActivityForResult(shareIntent, 999999)
            } catch (e: Exception) {
                val chooser = Intent.createChooser(shareIntent, StringDecoder.decode("", ""))
                activity.startActivityForResult(chooser, 999999)
            }
        } else {
            // 应用程序未安装，创建一个选择器
            val chooser = Intent.createChooser(shareIntent, StringDecoder.decode("", ""))
            activity.startActivityForResult(chooser, 999999)
        }
    }


    fun shareViaFacebook(activity: Activity, text: String, url: String) {
        try {
            // 检查 Facebook SDK 是否已初始化
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(activity)
            }
            // 创建一个回调管理器
            callbackManager = CallbackManager.Factory.create();
            // 创建分享内容
            val shareLinkContent: ShareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(text)
                .build()

            // 创建分享对话框
            val shareDialog = ShareDialog(activity)
            shareDialog.registerCallback(callbackManager!!, object : FacebookCallback<Sharer.Result> {
                override fun onCancel() {
                    log(StringDecoder.decode("", ""))
                    // 处理取消
                    WCommercialSdk.getCallBack()?.onShareCallBack(false, null)
                }

                override fun onError(error: FacebookException) {
                    log(StringDecoder.decode("", "") + error.message)
                    // 处理错误
                    shareContent(activity, text, url, ShareMethod.Type_System)
                }

                override fun onSuccess(result: Sharer.Result) {
                    log(StringDecoder.decode("", ""))
                    // 处理成功
                    WCommercialSdk.getCallBack()?.onShareCallBack(true, null)
                }
            })
            shareDialog.show(shareLinkContent)

        } catch (e: Exception) {
            e.printStackTrace()
            shareContent(activity, text, url, ShareMethod.Type_System)
        }
    }

    // 监听分享结果并处理
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 999999 ) {
            log(StringDecoder.decode("", "") + resultCode)
            // 系统分享无法判断具体结果，按分享成功处理
            WCommercialSdk.getCallBack()?.onShareCallBack(true, null)
        }
    }

}
