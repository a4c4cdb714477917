/*
 * Sets up the application process. buildComponent assembles the dependency graph from its modules.
 * onCreate injects this App, registers activity callbacks, creates the b_2.t singleton once from a
 * key found in manifest metadata or string resources, and finally initializes the injected
 * analytics manager. AppProvider and the companion give other code the running App and its
 * component through AppContext.instance. Order in onCreate matters, because injection has to run
 * before the lateinit analytics field is read.
 */
package au.com.velsarex.ares

import platform.ProviderModule
import android.content.pm.PackageManager
import android.text.TextUtils
import app.di.ApplicationModule
import base.AppContext
import app.cast3.CastConfig
import com.appboy.AppboyLifecycleCallbackListener
import app.di.player.AppComponentImpl
import player.PlayerModule
import app.di.player.MediaSource2
import app.providers.AppContextHolder
import app.providers.ApplicationHolder
import javax.inject.Inject
import marketing.AnalyticsManager
import app.di2.AppModule
import app.di.account.AuthModule
import di.PlayerComponentProvider
import qe.b_2
import qe.c_2
import qe.f_2
import qe.j0_2
import qe.j_2
import app.locale.UiThreadUtil

open class App : AppContext<MediaSource2>(), PlayerComponentProvider {

    override fun getMediaSource(): MediaSource2 {
        return component
    }

    /**
     * The modules are passed by position, so their order must match the AppComponentImpl
     * constructor's parameter order.
     */
    override fun buildComponent(): AppComponentImpl {
        val applicationModule = ApplicationModule(this)
        val adsRepository = ProviderModule()
        val navigatorModule = AuthModule()
        val contextHolder = AppContextHolder(this)
        val appModule = AppModule(this)
        val appHolder = ApplicationHolder(this)
        val mediaModule = PlayerModule()
        // getApp casts AppContext.instance, so that instance must already be this App when the
        // component is built.
        val castConfig = CastConfig(AppProvider.getApp())
        val threadUtil = UiThreadUtil()
        return AppComponentImpl(
            adsRepository,
            applicationModule,
            navigatorModule,
            contextHolder,
            threadUtil,
            appModule,
            appHolder,
            mediaModule,
            castConfig
        )
    }

    @Inject
    lateinit var aresAdobeAnalyticsManager: AnalyticsManager

    override fun onCreate() {
        super.onCreate()

        // This fills aresAdobeAnalyticsManager; reading that lateinit field before this line
        // throws UninitializedPropertyAccessException.
        component.injectApp(this)

        /** Inject braze  */
        registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener())

        /** Inject branch  */
        val liveMode = !j_2.a(this)
        // This block runs only while b_2.t is null, and b_2.t is assigned on the next line, so
        // later passes skip it.
        if (b_2.t == null) {
            b_2.t = b_2(applicationContext)
            val testMode = j_2.a(this)
            j_2.a = if (liveMode) false else testMode

            var branchKey: String? = null
            if (TextUtils.isEmpty(null)) {
                // The key name depends on j_2.a. When it is true, the test entry is read first,
                // with a fallback to the live entry if the test one is missing. Any lookup error
                // is swallowed and leaves branchKey null.
                val keyName = if (j_2.a) "io.branch.sdk.BranchKey.test" else "io.branch.sdk.BranchKey"
                try {
                    val applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    val metaData = applicationInfo.metaData
                    if (metaData != null) {
                        branchKey = metaData.getString(keyName)
                        // Fall back to the live key when no test key is configured
                        if (branchKey == null && j_2.a) {
                            branchKey = applicationInfo.metaData.getString("io.branch.sdk.BranchKey")
                        }
                    }
                } catch (ex: Exception) {
                }
                // If metadata gave nothing, the same key name is looked up as a string resource; a
                // missing resource throws, and that exception is ignored.
                if (TextUtils.isEmpty(branchKey)) {
                    try {
                        val resources = resources
                        branchKey = resources.getString(resources.getIdentifier(keyName, "string", packageName))
                    } catch (ex: Exception) {
                    }
                }
            }

            // An empty key is replaced by a fixed literal, so m always receives a non-empty
            // string.
            val keyChanged = if (TextUtils.isEmpty(branchKey)) {
                b_2.t.b.m("bnc_no_value")
            } else {
                b_2.t.b.m(branchKey)
            }
            // When m returns true, i is cleared, the request queue's c is emptied and d is called
            // under the j0_2.e lock; an UnsupportedOperationException there is ignored.
            if (keyChanged) {
                b_2.t.i.clear()
                val requestQueue = b_2.t.f
                synchronized(j0_2.e) {
                    try {
                        requestQueue.c.clear()
                        requestQueue.d()
                    } catch (ex: UnsupportedOperationException) {
                    }
                }
            }

            b_2.t.d = applicationContext
            val instance = b_2.t
            // Missing methods or classes at runtime only skip registering the callbacks object,
            // and onCreate carries on.
            try {
                instance.q = c_2()
                unregisterActivityLifecycleCallbacks(instance.q)
                registerActivityLifecycleCallbacks(instance.q)
            } catch (ex: NoSuchMethodError) {
            } catch (ex: NoClassDefFoundError) {
            }
        }

        val branch = b_2.t
        if (branch != null) {
            var appListString: String? = null
            try {
                // android.os.SystemProperties is reached by reflection to read one system
                // property; any failure leaves appListString null.
                val aClass = Class.forName("android.os.SystemProperties")
                val getMethod = aClass.getMethod("get", *arrayOf<Class<*>>(String::class.java))
                appListString = getMethod.invoke(null, *arrayOf<Any>("io.branch.preinstall.apps.path")) as String
            } catch (ex: Exception) {

            }

            if (!TextUtils.isEmpty(appListString)) {
                // A non-empty value starts f_2 on its own thread with the value, the singleton and
                // this App, so onCreate does not wait for it.
                val preinstallThread = Thread(f_2(
                        appListString!!, branch, this))
                preinstallThread.start()
            }
        }

        // Brand and device come from string resources, and initialize stores them for the
        // analytics global object.
        aresAdobeAnalyticsManager.initialize(
                brand = getString(R.string.analytics_global_object_brand),
                device = getString(R.string.analytics_global_object_device)
        )
    }

    object AppProvider {

        fun getComponent(): MediaSource2 = getApp().component

        fun getApp(): App {
            // This throws ClassCastException if AppContext.instance is not an App.
            return AppContext.instance as App
        }
    }

    companion object {
        const val initialValue: Int = 0

        /** The running application, through which screens reach the component. */
        val app: App
            get() = AppProvider.getApp()
    }
}
