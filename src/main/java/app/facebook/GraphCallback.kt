package app.facebook

import StringPool.StringDecoder
import ad.tracking.Logger
import app.facebook.FacebookLogin.LoginListener
import com.facebook.GraphRequest
import com.facebook.GraphResponse

class GraphCallback(private val listener: LoginListener) :
    GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // Verify response integrity BEFORE try to get data
        if (response.error != null) {
            listener.onAvatarFailed()
            return
        }

        val jsonObject = response.jsonObject
        if (jsonObject == null) {
            listener.onAvatarFailed()
            return
        }

        //Print JSON data
        Logger.log(StringDecoder.decode("", "") + jsonObject)

        var avatarUrl = ""
        try {
            //Analysis picture field
            val pictureData = jsonObject.getJSONObject(StringDecoder.decode("", ""))
            avatarUrl = pictureData.getString(StringDecoder.decode("", ""))
            Logger.log(StringDecoder.decode("", "") + avatarUrl)
        } catch (e: Exception) {
            e.stackTrace
            listener.onAvatarFailed()
            return
        }

        listener.onAvatarLoaded(avatarUrl)
    }
}
