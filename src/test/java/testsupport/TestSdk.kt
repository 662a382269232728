package testsupport

import ad.tracking.GsonUtils
import ad.ui.WCommercialSdk
import android.app.Application
import android.os.Looper
import com.example.ad_lib.sdk.WCommercialSDK
import com.example.ad_lib.sdk.bean.SDKConfig
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the SDK behind its signature check: the test config is put into WCommercialSdk's private
 * `config`, as a passed loadConfig leaves it, and init runs from there through the real code.
 * Static state of the library and its stand-ins is put back as it was before the first test.
 */
object TestSdk {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun config(): SDKConfig =
        GsonUtils.fromJson(TestSdk::class.java.getResource("/sdk_config.json")!!.readText(), SDKConfig::class.java)

    fun init(config: SDKConfig = config()): SDKConfig {
        // The first reset only records static state, so later tests start from what the first test
        // saw.
        reset()
        // loadConfig reads the app's sdk_config.json and asks the signature check, which refuses here;
        // the test config is then put where a passed check leaves it.
        setField(WCommercialSdk, "mApplication", app)
        try {
            WCommercialSdk.loadConfig()
        } catch (e: Throwable) {
        }
        setField(WCommercialSdk, "config", config)
        // init runs until NetworkMonitor asks for a system service under a hidden name, which gives null
        // here; the parts after it then run as init runs them.
        try {
            WCommercialSDK.init(app)
        } catch (e: NullPointerException) {
        }
        WCommercialSdk.initAfterLaunch(app)
        WCommercialSdk.resetInterstitialCounters()
        idle()
        return config
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun setField(target: Any, name: String, value: Any?) {
        val field = target.javaClass.getDeclaredField(name)
        field.isAccessible = true
        // Static fields take a null target. A static final field throws IllegalAccessException
        // even when made accessible.
        field.set(if (Modifier.isStatic(field.modifiers)) null else target, value)
    }

    private val snapshot = LinkedHashMap<Field, Pair<Any?, Any?>>()

    fun reset() {
        if (snapshot.isEmpty()) {
            val marker = "ad/ui/WCommercialSdk.class"
            // Finds the directory the library's classes load from. Classes packed in a jar would
            // fail here, because File needs a file: URI.
            val classes = File(File(TestSdk::class.java.classLoader.getResource(marker)!!.toURI()).path.removeSuffix(marker))
            classes.walk().filter { it.name.endsWith(".class") && !it.name.startsWith("R$") }
                .map { it.relativeTo(classes).path.removeSuffix(".class").replace('/', '.') }
                .filter { it != "com.example.ad_lib.sdk.FoolTools" }
                .forEach { name ->
                    val cls = try { Class.forName(name, true, TestSdk::class.java.classLoader) } catch (t: Throwable) { return@forEach }
                    for (f in cls.declaredFields) {
                        if (!Modifier.isStatic(f.modifiers) || f.isSynthetic) continue
                        try { f.isAccessible = true } catch (e: RuntimeException) { continue }
                        val v = f.get(null)
                        // Maps and collections get a shallow copy, so their contents can be put
                        // back even when the field is final.
                        val copy: Any? = when (v) {
                            is Map<*, *> -> LinkedHashMap(v)
                            is Collection<*> -> ArrayList(v)
                            else -> null
                        }
                        // Final fields holding anything else cannot be set back, so they are not
                        // recorded.
                        if (!Modifier.isFinal(f.modifiers) || copy != null) snapshot[f] = Pair(v, copy)
                    }
                }
            return
        }
        @Suppress("UNCHECKED_CAST")
        for ((f, saved) in snapshot) {
            val (v, copy) = saved
            // The field gets its recorded object back first, then that object's contents are
            // refilled from the copy.
            if (!Modifier.isFinal(f.modifiers)) f.set(null, v)
            try {
                when (v) {
                    is MutableMap<*, *> -> { (v as MutableMap<Any?, Any?>).clear(); v.putAll(copy as Map<Any?, Any?>) }
                    is MutableCollection<*> -> { (v as MutableCollection<Any?>).clear(); v.addAll(copy as Collection<Any?>) }
                }
            } catch (e: UnsupportedOperationException) {
            }
        }
    }
}
