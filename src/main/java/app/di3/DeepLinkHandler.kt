/*
 * Adapts one target object to three callback interfaces, and each callback casts target to the
 * type it needs. Session init expects a DeepLinkActivity, apply expects a Metadata to pair with an
 * UpdateStatus, and task completion expects a CountDownLatch. A target of any other type makes the
 * cast throw ClassCastException.
 */
package app.di3

import android.net.Uri
import au.com.velsarex.deeplink.DeepLinkActivity
import au.com.velsarex.network.model.Metadata
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import app.flash.DeepLinkNull
import app.deeplink.DeepLinkParser
import io.branch.referral.Branch
import io.branch.referral.BranchError
import logging.Logger2
import org.json.JSONObject
import reactive.functions.Callback
import updates.UpdateStatus

/** Shared callback implementation whose behaviour depends on the type of [target]. */
class DeepLinkHandler(@JvmField val target: Any) :
    Callback<Any?, Any?>,
    Branch.BranchReferralInitListener,
    Continuation<Any?, Any?> {

    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        val activity = target as DeepLinkActivity
        if (error == null) {
            // A null params object or a missing key becomes an empty string. A link therefore
            // counts as web-only third party only when both values are non-empty.
            val webOnly = referringParams?.let { activity.readParam("\$web_only", it) }?.toString() ?: ""
            val thirdParty = referringParams?.let { activity.readParam("\$3p", it) }?.toString() ?: ""
            val canonicalUrl = referringParams?.let { activity.readParam("\$canonical_url", it) }?.toString() ?: ""

            // Web-only third party links are opened in the browser instead of the app
            if (webOnly.isNotEmpty() && thirdParty.isNotEmpty()) {
                val uri = Uri.parse(canonicalUrl)
                val browserIntent = CustomTabsIntent.Builder().build()
                browserIntent.intent.data = uri
                ContextCompat.startActivity(activity, browserIntent.intent, browserIntent.startAnimationBundle)
            } else {
                // A deep link already set on the activity is kept. Only the null placeholder is
                // replaced, by the result of parsing the canonical URL.
                if (activity.deepLink == DeepLinkNull.instance) {
                    activity.deepLink = DeepLinkParser.parseUrl(canonicalUrl)
                }
                activity.handleIntent(activity.intent)
            }
        } else {
            Logger2.log.info(error.message, "BRANCH SDK")
        }
    }

    override fun apply(input: Any): Any? {
        val metadata = target as Metadata
        // Example: metadata M and status S give Pair(M, S), in that order.
        val updateStatus = input as UpdateStatus
        return Pair(metadata, updateStatus)
    }

    override fun then(task: Task<Any?>): Any? {
        // The latch the caller waits on is released once the task finishes.
        (target as CountDownLatch).countDown()
        return null
    }
}
