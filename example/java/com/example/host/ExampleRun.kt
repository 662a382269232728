package com.example.host

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Runs the example host app under Robolectric: the app starts, then its first Activity opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleRun {
    @Test
    fun run() {
        // setup() takes the Activity through create, start and resume. ExampleApp.onCreate has
        // already run through @Config.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the tasks posted to the main looper, so callbacks posted during setup print before
        // the run ends.
        shadowOf(Looper.getMainLooper()).idle()
        println("[example] run finished")
    }
}
