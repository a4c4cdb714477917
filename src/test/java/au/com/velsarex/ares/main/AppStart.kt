package au.com.velsarex.ares.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.pip.PlayerFragment
import app.environment.EnvironmentPrefs
import au.com.velsarex.ares.R
import au.com.velsarex.ares.player.BingeVideoPlayerActivity
import au.com.velsarex.network.model.home.Content
import backend.StandInBackend
import backend.StandInSignIn
import com.auth0.android.provider.WebAuthProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.sessions.SessionLifecycleService
import listadapter.ModelViewHolder
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import kotlin.coroutines.ContinuationInterceptor

/**
 * Starts the app as a device would, in Robolectric (the host): the backend stand-in on this machine,
 * the environment setting pointed at it, Firebase's init provider, then MainActivity from App, run
 * until a screen of the main container is shown. The README's start command runs it through StartTest.
 */
class AppStart(val backend: StandInBackend = StandInBackend(roundTripMs = 1000)) {

    lateinit var activity: MainActivity

    init {
        // The app runs in the test JVM, not in a process of its own: Crashlytics' handler for a crash
        // on a background thread (a request still in flight when a test has shut its backend down)
        // would end the whole test run instead of the app's process.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                if (Thread.currentThread().stackTrace.any { it.className.startsWith("com.google.firebase.crashlytics") }) {
                    throw SecurityException("Crashlytics ends the app's process, not the test run")
                }
            }
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
        })
    }

    fun launch(): MainActivity {
        val base = backend.start()
        val app = RuntimeEnvironment.getApplication()
        // A device has an id; Robolectric's has none until it is given one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        app.getSharedPreferences(EnvironmentPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(EnvironmentPrefs.BASE_URL_KEY, base)
            .putString(EnvironmentPrefs.SIGN_IN_DOMAIN_KEY, backend.signIn.domain).commit()
        // The device trusts the sign-in host's certificate, as a phone trusts the real host's.
        System.setProperty("javax.net.ssl.trustStore", backend.signIn.trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", StandInSignIn.TRUST_STORE_PASSWORD)
        // The app has fetched its metadata before: the cached copy points at the stand-in, as the fetched one will.
        val metadata = java.net.URL("$base/production/app/ios-android-assets/v1/android/metadata.json").readText()
        app.openFileOutput("cached_metadata.json", Context.MODE_PRIVATE).use { it.write(metadata.toByteArray()) }
        // The device binds Firebase's session service in the app's own process; Robolectric binds none unless told.
        val sessions = Robolectric.buildService(SessionLifecycleService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionLifecycleService::class.java),
            sessions.onBind(Intent(app, SessionLifecycleService::class.java)))
        // The device starts the process's content providers, Firebase's among them; Robolectric, when asked.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "au.com.velsarex.ares.firebaseinitprovider")
        // A process starts with a fresh media router; Robolectric keeps the last test's, bound to that test's application.
        androidx.mediarouter.media.MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
        // A device's looper runs every message it is posted; Robolectric drops the queued ones at a test's end, and
        // Compose's UI dispatcher, kept for the thread across tests, would wait for its dropped dispatch for ever.
        val ui = AndroidUiDispatcher.CurrentThread[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(ui)
        val dispatch = field("dispatchCallback")
        if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(dispatch as Runnable)
        if (field("scheduledFrameDispatch") == true) ui.choreographer.postFrameCallback(dispatch as Choreographer.FrameCallback)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    /** Runs the main looper until [screen] is the main container's fragment, or 20 s have passed. */
    fun runUntil(screen: String): Fragment? {
        runUntil { shown()?.javaClass?.simpleName == screen }
        return shown()
    }

    /** Runs the main looper until [done], or 20 s have passed. */
    fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(1)
        }
    }

    /** Runs the app, its clock moving on as a device's does (a playing player's thread waits on it), until [done] or 60 s have passed. */
    fun runPlaying(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_container)

    /** The dock tab's page shown, by its class's simple name. */
    fun shownTab(): String? = shown()?.childFragmentManager?.findFragmentById(R.id.dock_content)?.javaClass?.simpleName

    /** The texts the screen shows, in layout order. */
    fun texts(view: View = activity.window.decorView): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the clickable view around the shown text [text]. */
    fun click(text: String) = click(findText(activity.window.decorView, text)!!)

    /** Clicks [view], or the clickable view around it. */
    fun click(view: View) {
        var clickable = view
        while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
        clickable.performClick()
    }

    /** [view] and every view under it. */
    fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Touches the middle of [view] as a finger would: the touch goes to whatever the screen shows there. Fails
     * where [view] is hidden, 0 px or not wholly on its window.
     */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val root = view.rootView
        val place = "${view.javaClass.simpleName} ${view.width}x${view.height} at ${at[0]},${at[1]} in ${root.width}x${root.height}"
        assertTrue(place, view.isShown && view.width > 0 && view.height > 0)
        assertTrue(place, at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Launches the app and signs in from the landing page ([press] its Sign in), playing the browser against the sign-in stand-in. */
    fun signIn(press: (View) -> Unit = View::performClick) {
        launch()
        runUntil("LandingFragment")
        installBrowser()
        press(activity.findViewById(R.id.landing_cta_button)!!)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.auth0.android.provider.AuthenticationActivity", opened.component?.className)
        @Suppress("DEPRECATION")
        val authorize = opened.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI").toString()
        // The browser: the sign-in page answers a signed-in user with the redirect back to the app.
        val page = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(authorize).build()).execute()
        val redirect = page.use { it.header("Location") }!!
        assertTrue(WebAuthProvider.resume(Intent(Intent.ACTION_VIEW, Uri.parse(redirect))))
    }

    /** Signs in with an active subscription (set by the test) and chooses the profile "Sam": the dock on Home. */
    fun signInAsSam() {
        backend.activeSubscription = true
        signIn()
        runUntil { "Sam" in texts() }
        click("Sam")
        runUntil("DockNavigationFragment")
    }

    /** The player screen [play] started; [close] destroys it. */
    var player: ActivityController<BingeVideoPlayerActivity>? = null

    /**
     * On Wi-Fi (where the default Wi-Fi-only setting lets a title stream), plays the shown tile titled
     * [title] as its watch button does: the navigator starts the player screen, which is run here.
     */
    fun play(title: String): PlayerFragment {
        runUntil { title in texts() }
        return play(tile(title))
    }

    /** On Wi-Fi, plays [content] as its tile's watch button does. */
    fun play(content: Content): PlayerFragment {
        onWifi()
        activity.navigator.playContent(content)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BingeVideoPlayerActivity::class.java.name, intent.component?.className)
        player = Robolectric.buildActivity(BingeVideoPlayerActivity::class.java, intent).setup()
        return player!!.get().supportFragmentManager.findFragmentById(R.id.activity_root) as PlayerFragment
    }

    /** Ends the test: the player screen destroyed, so no player runs on, and the backend shut down. */
    fun close() {
        player?.pause()?.stop()?.destroy()
        backend.shutdown()
    }

    /** The texts the playback screen's error card composes. */
    fun errorCard(fragment: PlayerFragment): List<String> {
        val card = fragment.playbackFragment?.view?.findViewById<androidx.compose.ui.platform.ComposeView>(R.id.card_compose_view) ?: return emptyList()
        if (card.visibility != View.VISIBLE || card.childCount == 0) return emptyList()
        fun texts(node: SemanticsNode): List<String> =
            (if (SemanticsProperties.Text in node.config) node.config[SemanticsProperties.Text].map { it.text } else emptyList()) +
                node.children.flatMap(::texts)
        return texts((card.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    fun onWifi() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** The content of the tile showing [title]: what a tile's watch button hands the navigator. */
    fun tile(title: String): Content = tile(findText(activity.window.decorView, title)!!)

    /** The content of the tile holding [view]. */
    @Suppress("UNCHECKED_CAST")
    fun tile(view: View): Content {
        var item = view
        while (item.parent !is RecyclerView) item = item.parent as View
        return ((item.parent as RecyclerView).getChildViewHolder(item) as ModelViewHolder<Content>).model
    }

    /** A device has a browser the sign-in page opens in; Robolectric's has none until one is installed. */
    private fun installBrowser() {
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}
