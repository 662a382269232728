package com.example.ad_lib.firebase

import StringPool.StringDecoder
import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    companion object {
        val TAG = StringDecoder.decode("", "")
    }

    override fun doWork(): Result {
        Log.d(TAG, StringDecoder.decode("", ""))
        return Result.success()
    }
}
