// Stand-in for androidx work-runtime-ktx (androidx.work.OneTimeWorkRequestBuilder): a request builder for worker class W.
package androidx.work

inline fun <reified W : Worker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)
