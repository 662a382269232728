package app.facebook

import StringPool.StringDecoder
import ad.tracking.GsonUtils
import ad.tracking.Logger
import ad.tracking.PreferenceStore
import ad.ui.WCommercialSdk
import android.app.Activity
import android.os.Bundle
import com.example.ad_lib.sdk.bean.FaceBookInfo
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.json.JSONObject

object FacebookLogin {
    var callbackManager: CallbackManager? = null

    interface LoginListener {
        fun onAvatarFailed()
        fun onAvatarLoaded(avatarUrl: String?)
    }

    class UserInfoCallback(val info: FaceBookInfo): LoginListener {
        override fun onAvatarFailed() {
            WCommercialSdk.adCallBack?.onFbSuccess(info)
            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), GsonUtils.toJson(info))
        }

        override fun onAvatarLoaded(avatarUrl: String?) {
            info.avatarUrl = avatarUrl ?: ""
            WCommercialSdk.adCallBack?.onFbSuccess(info)

            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), GsonUtils.toJson(info))
        }

    }

    fun login(activity: Activity) {
        try {
            FacebookSdk.sdkInitialize(WCommercialSdk.getApplication(), ::logLoginEvent)
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().logInWithReadPermissions(
                activity,
                listOf(StringDecoder.decode("", ""))
            )
            LoginManager.getInstance().registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onCancel() {
                        Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))
                        WCommercialSdk.adCallBack?.onFbCancel()
                    }

                    override fun onError(error: FacebookException) {
                        Logger.log(StringDecoder.decode("", "") + error.message)
                        WCommercialSdk.getCallBack()?.onFbError(error.message ?: StringDecoder.decode("", ""))
                    }

                    override fun onSuccess(result: LoginResult) {
                        val accessToken = result.accessToken
                        onTokenReceived(accessToken)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            WCommercialSdk.getCallBack()?.onFbError(e.toString())
        }
    }

    private fun logLoginEvent() {
        Logger.logTagged(Logger.tag, StringDecoder.decode("", ""))
    }
    private fun onTokenReceived(accessToken: AccessToken) {
        requestUserInfo(accessToken)
    }

    private fun requestUserInfo(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { obj, response ->
            onMeResponse(obj, response)
        }
        val parameters = Bundle()
        parameters.putString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        request.parameters = parameters
        request.executeAsync()
    }

    private fun onMeResponse(obj: JSONObject?, response: GraphResponse?) {
        if (obj != null) {
            Logger.log(StringDecoder.decode("", "") + obj)

            val id = obj.optString(StringDecoder.decode("", ""))
            val name = obj.optString(StringDecoder.decode("", ""))

            val picture = obj.optJSONObject(StringDecoder.decode("", ""))
            val pictureData = picture?.optJSONObject(StringDecoder.decode("", ""))
            val url = pictureData?.optString(StringDecoder.decode("", "")) ?: ""

            val listener = UserInfoCallback(FaceBookInfo(id, name, url))

            // Request the profile picture only for a non-empty user id
            if (id != null && id.isNotEmpty()) {
                // 构建请求参数
                val params = Bundle().apply {
                    putBoolean(StringDecoder.decode("", ""), false)
                    putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                // 构建请求
                val request = GraphRequest(AccessToken.getCurrentAccessToken(),
                    "/" + id + StringDecoder.decode("", ""),
                    params,
                    HttpMethod.GET,
                    GraphCallback(listener))

                Logger.log(StringDecoder.decode("", "") + request.version)
                // Invoke一个异步请求
                request.executeAsync()
            } else {
                WCommercialSdk.getCallBack()?.onFbError("Facebook profile has no user id")
            }
        } else {
            WCommercialSdk.getCallBack()?.onFbError(response?.error?.errorMessage ?: "Facebook profile request failed")
        }
    }
}
