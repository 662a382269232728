/*
 * Callback contract for an ad's life cycle, from fill through show, click, completion and close.
 * Default arguments let callers leave out details. onAdFailed forwards a failure as a fill
 * failure, with requiredTime left at its default, and does nothing when the listener is null.
 * notifyAttached reports a show with the default tag.
 */
package ads.event

interface AdListener2 {
    fun onAdClicked(source: String?)

    fun onAdClosed(byUser: Boolean = true, action: String? = "")

    fun onAdCompleted(source: String?)

    fun onAdFillFailed(errorCode: Int? = 0, error: String? = "", requiredTime: Float? = 0.0f)

    fun onAdFilled(adProvider: AdProvider?, requiredTime: Float?)

    fun onAdLoaded()

    fun onAdShowFailed(errorCode: Int? = 0, error: String? = "", tag: String? = "")

    fun onAdShown(tag: String? = "")

    companion object {
        @JvmStatic
        fun onAdFailed(listener: AdListener2?, errorCode: Int?, error: String?) {
            listener?.onAdFillFailed(errorCode, error)
        }

        @JvmStatic
        fun notifyAttached(listener: AdListener2) {
            listener.onAdShown()
        }
    }
}
