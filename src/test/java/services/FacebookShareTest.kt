/*
 * Robolectric tests cover Facebook login, message sharing and the in-app review flow through
 * WCommercialSDK, with the results checked on the Rec callback returned by startApp. Login and
 * Facebook share each start an activity for result. The test first sets the next result or error
 * through the Facebook testing hooks, then completes the activity by passing the request code back
 * through WCommercialSDK.onActivityResult. Graph profile answers are queued as JSON before login,
 * and the main looper has to be idled before they reach the host. System and app shares use
 * request code 999999, and an OK result for that code is reported to the host as a successful
 * share.
 */
package services

import android.app.Activity
import android.content.Intent
import app.review.ReviewHelper
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class FacebookShareTest {
    /**
     * Reads the request code of the next activity started for result, and throws if no activity
     * was started.
     */
    private fun startedFor(activity: Activity): Int = shadowOf(activity).nextStartedActivityForResult.requestCode

    /**
     * Builds {"": value}, so nested calls produce the chains keyed by "" that the profile parsing
     * reads.
     */
    private fun json(value: Any) = JSONObject().put("", value)

    @Test
    fun loginFbLoadsProfileAndAvatar() {
        val (cb, activity) = startApp()
        // The next login succeeds with this token, so the profile request follows it.
        LoginManager.Testing.setNextResult(LoginResult(AccessToken("t", "app", "u")))
        // the Graph field names are hidden strings: only JSON keyed by "" reaches the callbacks
        GraphRequest.Testing.enqueueResponse(json(json(json("http://pic"))))
        // The second queued answer feeds the avatar, and the reported avatar URL comes from it,
        // not from the first answer.
        GraphRequest.Testing.enqueueResponse(json(json("http://avatar")))
        WCommercialSDK.loginFB()
        // Login starts the Facebook activity under its login request code, and that same code has
        // to be handed back.
        assertEquals(CallbackManagerImpl.LOGIN_REQUEST_CODE, startedFor(activity))
        // Null data is enough, because the outcome comes from the result set on LoginManager.
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null)
        TestSdk.idle()
        assertEquals(listOf("fbSuccess http://avatar"), cb.of("fb"))
        assertEquals("http://avatar", WCommercialSDK.getFaceBookInfo()!!.avatarUrl)
    }

    @Test
    fun loginFbCancelErrorAndUnkeyedProfile() {
        val (cb, _) = startApp()
        WCommercialSDK.loginFB()
        // A cancelled result with no error set is reported as fbCancel.
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null)
        // The error set here is delivered on the next OK result, with its message.
        LoginManager.Testing.setNextError(FacebookException("denied"))
        WCommercialSDK.loginFB()
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null)
        assertEquals(listOf("fbCancel", "fbError denied"), cb.of("fb"))
        // a profile without the "" key has no picture and no user id; a failed profile request has no profile
        LoginManager.Testing.setNextResult(LoginResult(AccessToken("t", "app", "u")))
        // A profile with an id and a name but no "" key ends in the user-id error.
        GraphRequest.Testing.enqueueResponse(JSONObject().put("id", "1").put("name", "N"))
        WCommercialSDK.loginFB()
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null)
        TestSdk.idle()
        // No Graph answer is queued for this login, so its profile request fails.
        LoginManager.Testing.setNextResult(LoginResult(AccessToken("t", "app", "u")))
        WCommercialSDK.loginFB()
        WCommercialSDK.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, Activity.RESULT_OK, null)
        TestSdk.idle()
        assertEquals(listOf("fbCancel", "fbError denied", "fbError Facebook profile has no user id",
            "fbError No Graph API answer for GET me"), cb.of("fb"))
    }

    @Test
    fun systemAndAppShareStartIntents() {
        val (cb, activity) = startApp()
        // A system share puts the text and the URL, joined by a newline, into a single extra.
        WCommercialSDK.shareMessage("Hi", "http://x", ShareMethod.Type_System)
        val direct = shadowOf(activity).nextStartedActivityForResult
        assertEquals(999999, direct.requestCode)
        // action, extra key and type are hidden strings: ""
        assertEquals("", direct.intent.action)
        assertEquals("Hi\nhttp://x", direct.intent.getStringExtra(""))
        // Messenger's package name is hidden (""): not installed, so a chooser
        WCommercialSDK.shareMessage("Hi", "http://x", ShareMethod.Type_Messenger)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(999999, chooser.requestCode)
        // Only the result handed back with code 999999 reaches the host, so the two shares produce
        // a single success callback.
        WCommercialSDK.onActivityResult(999999, Activity.RESULT_OK, null)
        assertEquals(listOf("share true"), cb.of("share"))
    }

    @Test
    fun facebookShareCancelledOrFailingOverToSystemShare() {
        val (cb, activity) = startApp()
        WCommercialSDK.shareMessage("Hi", "http://x", ShareMethod.Type_FaceBook)
        // A Facebook share goes through ShareDialog under its own request code.
        assertEquals(CallbackManagerImpl.SHARE_REQUEST_CODE, startedFor(activity))
        // An OK result with no result or error set is reported as an unsuccessful share.
        WCommercialSDK.onActivityResult(CallbackManagerImpl.SHARE_REQUEST_CODE, Activity.RESULT_OK, null)
        assertEquals(listOf("share false"), cb.of("share"))
        // With an error set, the dialog's result switches to a system share started under 999999,
        // and the failed attempt adds no callback.
        ShareDialog.Testing.setNextError(FacebookException("no app"))
        WCommercialSDK.shareMessage("Hi", "http://x", ShareMethod.Type_FaceBook)
        WCommercialSDK.onActivityResult(startedFor(activity), Activity.RESULT_OK, null)
        assertEquals(999999, startedFor(activity))
        assertEquals(listOf("share false"), cb.of("share"))
    }

    @Test
    fun reviewFlowAndItsFailure() {
        val (cb, activity) = startApp()
        // Logging has to be on for the success line to be written, and clearing the log first
        // means only this flow's lines count.
        WCommercialSDK.setOpenLog(true)
        ShadowLog.clear()
        WCommercialSDK.requestReview(activity)
        TestSdk.idle()
        // the launched flow logs its (hidden, "") success line
        assertTrue(ShadowLog.getLogsForTag("").any { it.msg == "" })
        // A successful review flow sends no review callback.
        assertTrue(cb.of("review").isEmpty())
        // the review stand-in always succeeds: the failed request is handed in directly
        val onFlow = ReviewHelper::class.java.getDeclaredMethod("onReviewFlowComplete",
            ReviewManager::class.java, Activity::class.java, Task::class.java)
        // onReviewFlowComplete is private, so it is reached by reflection and given a Task that
        // carries the exception.
        onFlow.isAccessible = true
        // The exception's message becomes the text of the reviewFail callback.
        onFlow.invoke(ReviewHelper, ReviewManagerFactory.create(activity), activity, Task<Any>(null, Exception("no play")))
        assertEquals(listOf("reviewFail no play"), cb.of("review"))
    }
}
