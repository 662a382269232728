package app.review

import StringPool.StringDecoder
import ad.tracking.Logger
import ad.ui.WCommercialSdk
import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewHelper {

    fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            onReviewFlowComplete(manager, activity, task)
        }
    }

    private fun onReviewFlowComplete(
        manager: ReviewManager,
        activity: Activity,
        task: Task<out Any?>
    ) {
        if (task.isSuccessful) {
            val reviewInfo = task.result as ReviewInfo
            val launchTask = manager.launchReviewFlow(activity, reviewInfo)
            launchTask.addOnCompleteListener { taskComplete ->
                onLaunchComplete(task, taskComplete)
            }
        } else {
            Logger.log(StringDecoder.decode("", "") + task.exception?.localizedMessage)
            task.exception?.printStackTrace()


            WCommercialSdk.getCallBack()?.onReviewTriggerFail(task.exception?.localizedMessage ?: StringDecoder.decode("", ""))
        }
    }

    private fun onLaunchComplete(
        task: Task<out Any?>,
        taskComplete: Task<Void?>
    ) {
        if (taskComplete.isSuccessful) {
            Logger.log(StringDecoder.decode("", ""))
        } else {
            Logger.log(StringDecoder.decode("", "") + taskComplete.exception?.localizedMessage)

            WCommercialSdk.getCallBack()?.onReviewTriggerFail(taskComplete.exception?.localizedMessage ?: StringDecoder.decode("", ""))
        }
    }
}
