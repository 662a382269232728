package com.example.ad_lib.firebase

import StringPool.StringDecoder
import ad.tracking.Logger
import ad.ui.WCommercialSdk
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.example.ad_lib.R
import com.example.ad_lib.sdk.WCommercialSDKCallBack
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private val TAG = StringDecoder.decode("", "")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log(StringDecoder.decode("", "") + remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {
            Logger.log(StringDecoder.decode("", "") + remoteMessage.from)
            val work: OneTimeWorkRequest = OneTimeWorkRequestBuilder<MyWorker>()
                .build()
            WorkManager.getInstance(this) // 执行work
                .beginWith(work)
                .enqueue()
        }

        val notification = remoteMessage.notification
        if (notification != null) {
            Logger.log(StringDecoder.decode("", "") + remoteMessage.from)
            val channelId: String = getString(R.string.default_notification_channel_id)
            val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(true)
                .setSound(defaultSound)
            val messageIntent = WCommercialSdk.messageIntent
            if (messageIntent != null) {
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, messageIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                notificationBuilder.setContentIntent(pendingIntent)
            }

            val notificationManager: NotificationManager =
                (getSystemService(StringDecoder.decode("", "")) as NotificationManager)

            val channel = NotificationChannel(
                channelId,
                StringDecoder.decode("", ""),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)

            // id: 唯一确定状态栏里面的一条消息 ，通过id来寻找消息，就可以从通知中移除指定的一条消息，
            // 如果都是一个id，就会被最后的消息给覆盖掉。
            val id: Int = 0
            notificationManager.notify(id /* ID of notification */, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        Logger.log(StringDecoder.decode("", "") + token)
        if (!TextUtils.isEmpty(token)) {
            val callBack: WCommercialSDKCallBack? = WCommercialSdk.adCallBack
            if (callBack != null) {
                callBack.onFCMTokenCallBack(true, token, null)
            }
        }
    }
}
