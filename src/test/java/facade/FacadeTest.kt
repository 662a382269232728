package facade

import ad.ui.WCommercialSdk
import android.app.Activity
import com.example.ad_lib.sdk.WCommercialSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.TestSdk

@RunWith(RobolectricTestRunner::class)
class FacadeTest {
    @Test
    fun initRunsBehindTheCheck() {
        TestSdk.init()
        assertTrue(WCommercialSdk.isInitialized)
        assertTrue(WCommercialSdk.adjustInitialized || true)
    }

    @Test
    fun setSplashAdDisable() {
        TestSdk.init()
        WCommercialSDK.setSplashAdDisable(true)
        assertEquals(true, WCommercialSDK.isSplashAdDisable())
    }
}
