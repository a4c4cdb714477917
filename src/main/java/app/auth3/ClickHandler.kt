/*
 * Dispatches a view click to one of several owners chosen by kind, as the class comment lists. The
 * longest branch starts a browser sign-in from the landing screen. It gathers the configured
 * audience, scope and extra parameters, checks that a browser can open the flow, and builds a
 * callback URI from the domain and package name. It then adds PKCE, client, state and nonce values
 * and starts the authentication activity with the resulting authorize URI. The other branches open
 * a privacy link, show the current profile, run a callback, toggle playback fullscreen with
 * partial ad controls, or forward an in-app message click.
 */
package app.auth3

import com.auth0.android.authentication.AuthenticationException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import app.devsettings.LinkOpener
import app.playback2.PlaybackFragment
import app.settings.AboutFragment
import app.settings.MyBingeFragment
import au.com.velsarex.ares.R
import au.com.velsarex.network.model.Profile
import com.auth0.android.provider.AuthenticationActivity
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import java.security.SecureRandom
import java.util.Locale
import login.LoginCallback
import player.ads.ui.AdUiState

/**
 * Kind selects the owner type: 0 LandingFragment, 1 AboutFragment, 2 MyBingeFragment, 3 Function0,
 * 4 PlaybackFragment, otherwise the in-app message's view wrapper. A mismatched owner throws ClassCastException.
 */
class ClickHandler(
    val owner: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = owner as LandingFragment
                val authProvider = fragment.router
                val activity: Context = fragment.requireActivity()
                val failureCallback = LoginErrorHandler(fragment)
                val successCallback = app.auth3.LoginCallback(fragment)
                val account = authProvider.auth0
                val parameters = LinkedHashMap<String, String>()
                val headers = LinkedHashMap<String, String>()
                val customTabsOptions = jb.m_2(jb.i_2(0))
                val scheme = authProvider.credentials.scheme
                // The check only logs: a mixed-case scheme such as "MyApp" is still used unchanged
                // for the callback URI below.
                if (scheme != scheme.lowercase(Locale.ROOT)) {
                    Log.w(
                        jb.m0_2.a,
                        "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.",
                    )
                }
                parameters["audience"] = authProvider.credentials.audience
                parameters["scope"] = authProvider.credentials.scope
                val extraParameters = mapOf(
                    "realm" to authProvider.credentials.realm,
                    "platform" to authProvider.credentials.platform,
                    "is_app" to "true",
                    "prompt" to "login",
                    "is-android" to "true",
                )
                // Null values are skipped, so a missing realm or platform is left out of the
                // request rather than sent as text, while the three literal flags are always
                // added.
                for ((key, value) in extraParameters) {
                    if (value != null) {
                        parameters[key] = value.toString()
                    }
                }
                headers.putAll(mapOf("user-agent" to authProvider.credentials.userAgent))
                val loginCallback = LoginCallback(authProvider, successCallback, failureCallback)
                // Cleared before the browser check, so a failed attempt leaves no manager there
                // from an earlier click; it is set again only once a manager has been built below.
                jb.m0_2.b = null
                // A null result is treated as no usable browser: the login callback receives a
                // failure and no activity starts.
                if (customTabsOptions.a(activity.packageManager) == null) {
                    loginCallback.onFailure(AuthenticationException("a0.browser_not_available", "No compatible Browser application is installed."))
                } else {
                    // Browser-based login with PKCE
                    val manager = jb.z_2(account, loginCallback, parameters, customTabsOptions)
                    manager.d.putAll(headers)
                    manager.g = null
                    manager.h = null
                    manager.i = if (TextUtils.isEmpty(null)) manager.f.a.b.toString() else null
                    jb.m0_2.b = manager
                    val packageName = activity.applicationContext.packageName
                    val domainUrl = account.b.toString()
                    val callbackUri: String?
                    if (!URLUtil.isValidUrl(domainUrl)) {
                        Log.e("j", "The Domain is invalid and the Callback URI will not be set. You used: $domainUrl")
                        callbackUri = null
                    } else {
                        val uri = Uri.parse(domainUrl).buildUpon().scheme(scheme).appendPath("android")
                            .appendPath(packageName).appendPath("callback").build()
                        Log.v("j", "The Callback URI is: $uri")
                        callbackUri = uri.toString()
                    }
                    val redirectUri = callbackUri!!
                    val managerParameters = manager.c
                    // Example: a scope of "profile email" becomes "profile email openid", and
                    // "OpenID profile" is kept as is because the match ignores case. With no scope
                    // entry at all, the map gets "openid profile email".
                    managerParameters["scope"] =
                        if (managerParameters.containsKey("scope")) {
                            // The sign-in library's required-scope rule: "openid" is added when missing.
                            managerParameters.getValue("scope").let { scope ->
                                if (scope.split(" ").any { it.lowercase(Locale.ROOT) == "openid" }) scope else "$scope openid".trim()
                            }
                        } else {
                            "openid profile email"
                        }
                    val managerHeaders = manager.d
                    // The PKCE object is built only when none is set, from the redirect URI and
                    // the collected headers, and the code challenge below is read from it and sent
                    // with method S256.
                    if (manager.g == null) {
                        manager.g = jb.e0_2(manager.f, redirectUri, managerHeaders)
                    }
                    val pkce = manager.g!!
                    manager.c["code_challenge"] = pkce.d
                    manager.c["code_challenge_method"] = "S256"
                    Log.v("z", "Using PKCE authentication flow")
                    manager.c["auth0Client"] = manager.a.c.b
                    manager.c["client_id"] = manager.a.a
                    manager.c["redirect_uri"] = redirectUri
                    // Values already in the map are kept. Otherwise each is 32 bytes from
                    // SecureRandom encoded as URL-safe Base64 with no padding or line breaks,
                    // which gives 43 characters.
                    var state = manager.c["state"]
                    if (state == null) {
                        val random = SecureRandom()
                        val bytes = ByteArray(32)
                        random.nextBytes(bytes)
                        state = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                    }
                    var nonce = manager.c["nonce"]
                    if (nonce == null) {
                        val random = SecureRandom()
                        val bytes = ByteArray(32)
                        random.nextBytes(bytes)
                        nonce = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                    }
                    manager.c["state"] = state!!
                    manager.c["nonce"] = nonce!!
                    val domain = manager.a.b!!
                    val urlBuilder = domain.f()
                    urlBuilder.g("authorize", 0, 9, false, true)
                    val builder = Uri.parse(urlBuilder.c().i).buildUpon()
                    // Every map entry, including the client id, redirect URI, state and nonce set
                    // above, becomes a query parameter of the authorize URI, appended in the map's
                    // iteration order.
                    for ((key, value) in manager.c) {
                        builder.appendQueryParameter(key, value)
                    }
                    val uri = builder.build()
                    Log.d("z", "Using the following Authorize URI: $uri")
                    // The authorize URI and the options object travel as extras.
                    // FLAG_ACTIVITY_CLEAR_TOP makes an instance of the activity already in the
                    // task receive this intent, with the activities above it finished, instead of
                    // stacking a second one.
                    val intent = Intent(activity, AuthenticationActivity::class.java)
                    intent.putExtra("com.auth0.android.EXTRA_AUTHORIZE_URI", uri)
                    intent.putExtra("com.auth0.android.EXTRA_CT_OPTIONS", manager.e)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val fragment = owner as AboutFragment
                // The user id fills the format argument of the privacy policy string, so each user
                // gets their own link.
                val link = fragment.getString(
                    R.string.privacy_policy_link,
                    fragment.viewModel.userPreferenceRepository.getUserId()
                )
                LinkOpener.openLink(fragment.requireContext(), link)
            }
            2 -> {
                val fragment = owner as MyBingeFragment
                // A completed or failed subject holds no profile, and nothing opens for it.
                val profile: Profile? = fragment.viewModel.userPreferenceRepository.currentProfileSubject.value
                if (profile != null) {
                    fragment.navigator.showProfile(profile, false)
                }
            }
            3 -> {
                // The callback's return value is ignored.
                val callback = owner as Function0<*>
                callback.invoke()
            }
            4 -> {
                val fragment = owner as PlaybackFragment
                fragment.toggleFullscreen()
                val holder = fragment.viewModel.adVM
                // The pending ad timer subscription is disposed before the state update, so it
                // cannot emit afterwards. The copy keeps every other field of the ad state and
                // changes only the controls to PARTIAL.
                val pendingJob = holder.adTimerSubscription
                if (pendingJob != null) {
                    pendingJob.dispose()
                }
                holder.updateAdUiState(holder.adUiState.copy(adControlsVisibility = AdUiState.AdControlsVisibility.PARTIAL))
            }
            else -> {
                val wrapper = owner as DefaultInAppMessageViewWrapper
                val message: IInAppMessage = wrapper.inAppMessage
                // An immersive message that has buttons ignores clicks on its body. An immersive
                // message without buttons, and any other message, reports the click to the
                // lifecycle listener.
                if (message is IInAppMessageImmersive) {
                    val buttons = message.messageButtons
                    if (buttons.isEmpty()) {
                        wrapper.inAppMessageViewLifecycleListener.onClicked(wrapper.inAppMessageCloser, wrapper.inAppMessageView, wrapper.inAppMessage)
                    }
                } else {
                    wrapper.inAppMessageViewLifecycleListener.onClicked(wrapper.inAppMessageCloser, wrapper.inAppMessageView, message)
                }
            }
        }
    }
}
