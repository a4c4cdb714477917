// Stand-in for Adobe's mobile SDK (com.adobe.marketing.mobile.*: MobileCore and the extensions the
// app registers), which is not served. Only the members the app calls; each records what it is given
// so a run or a test can read what reached the marketing SDK (the app sends from background threads
// too, so the lists are safe to read while they grow). Nothing leaves the process.
package com.adobe.marketing.mobile

import android.app.Application
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

fun interface AdobeCallback<T> {
    fun call(value: T)
}

object MobileCore {
    @JvmStatic var application: Application? = null; private set
    @JvmStatic var appId: String? = null; private set
    @JvmStatic val extensions = mutableListOf<Class<*>>()
    @JvmStatic val actions = CopyOnWriteArrayList<Pair<String, Map<String, String?>?>>()
    @JvmStatic val states = CopyOnWriteArrayList<Pair<String, Map<String, String?>?>>()
    @JvmStatic val pii = mutableListOf<Map<String, String>>()
    @JvmStatic var pushIdentifier: String? = null; private set
    @JvmStatic var advertisingIdentifier: String? = null; private set
    @JvmStatic var lifecycleRunning = false; private set

    @JvmStatic fun setApplication(app: Application) { application = app }
    @JvmStatic fun configureWithAppID(id: String) { appId = id }
    @JvmStatic fun registerExtensions(list: List<Class<*>>, callback: AdobeCallback<Any?>?) {
        extensions.addAll(list)
        callback?.call(null)
    }
    @JvmStatic fun lifecycleStart(additionalContextData: Map<String, String>?) { lifecycleRunning = true }
    @JvmStatic fun lifecyclePause() { lifecycleRunning = false }
    @JvmStatic fun trackAction(action: String, contextData: Map<String, String?>?) { actions += action to contextData?.toMap() }
    @JvmStatic fun trackState(state: String, contextData: Map<String, String?>?) { states += state to contextData?.toMap() }
    @JvmStatic fun collectPii(data: Map<String, String>) { pii += data.toMap() }
    @JvmStatic fun setPushIdentifier(token: String?) { pushIdentifier = token }
    @JvmStatic fun setAdvertisingIdentifier(id: String?) { advertisingIdentifier = id }
    @JvmStatic var launchActivity: String? = null; private set
    @JvmStatic fun collectLaunchInfo(activity: android.app.Activity?) { launchActivity = activity?.javaClass?.name }
}

class VisitorID {
    enum class AuthenticationState { UNKNOWN, AUTHENTICATED, LOGGED_OUT }
}

object Identity {
    @JvmField val EXTENSION: Class<*> = Identity::class.java
    /** The Experience Cloud id this install got. */
    @JvmStatic val experienceCloudId: String = UUID.randomUUID().toString().replace("-", "")
    @JvmStatic val syncedIdentifiers = mutableMapOf<String, Pair<String, VisitorID.AuthenticationState>>()

    @JvmStatic fun getExperienceCloudId(callback: AdobeCallback<String>) = callback.call(experienceCloudId)
    @JvmStatic fun syncIdentifiers(identifiers: Map<String, String>, state: VisitorID.AuthenticationState) {
        identifiers.forEach { (type, id) -> syncedIdentifiers[type] = id to state }
    }
    @JvmStatic val registrationErrors = mutableListOf<ExtensionError?>()
    // The SDK's own error callback of the extension registration (a shrunk lambda of Identity).
    @JvmStatic fun e(error: ExtensionError?) { registrationErrors += error }
}

object Campaign {
    @JvmField val EXTENSION: Class<*> = Campaign::class.java
    @JvmStatic val linkageFields = mutableMapOf<String, String>()
    @JvmStatic fun setLinkageFields(fields: Map<String, String>) { linkageFields.putAll(fields) }
    @JvmStatic fun resetLinkageFields() { linkageFields.clear() }
}

object Analytics {
    @JvmField val EXTENSION: Class<*> = Analytics::class.java
    @JvmStatic val registrationErrors = mutableListOf<ExtensionError?>()
    // The SDK's own error callback of the extension registration (a shrunk lambda of Analytics).
    @JvmStatic fun a(error: ExtensionError?) { registrationErrors += error }
}
object Assurance { @JvmField val EXTENSION: Class<*> = Assurance::class.java }
object Audience { @JvmField val EXTENSION: Class<*> = Audience::class.java }
object Edge {
    @JvmField val EXTENSION: Class<*> = Edge::class.java
    @JvmStatic val registrationErrors = mutableListOf<ExtensionError?>()
    // The SDK's own error callback of the extension registration (a shrunk lambda of Edge).
    @JvmStatic fun a(error: ExtensionError?) { registrationErrors += error }
}
object Lifecycle {
    @JvmField val EXTENSION: Class<*> = Lifecycle::class.java
    @JvmStatic val registrationErrors = mutableListOf<ExtensionError?>()
    // The SDK's own error callback of the extension registration (a shrunk lambda of Lifecycle).
    @JvmStatic fun a(error: ExtensionError?) { registrationErrors += error }
}
object Messaging { @JvmField val EXTENSION: Class<*> = Messaging::class.java }
object Signal { @JvmField val EXTENSION: Class<*> = Signal::class.java }
object UserProfile { @JvmField val EXTENSION: Class<*> = UserProfile::class.java }
