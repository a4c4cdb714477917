package au.com.velsarex.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.CloudIdCallback
import app.deeplink.DeepLinkParser
import app.flash.DeepLinkBase
import app.flash.DeepLinkNull
import com.adobe.marketing.mobile.Identity
import org.json.JSONObject

/**
 * Receives the links the manifest routes to the app, parses them and hands them to the main
 * activity, which opens the linked screen after the splash.
 */
class DeepLinkActivity : AppCompatActivity() {

    /** The parsed link; DeepLinkNull.instance until one is parsed. */
    var deepLink: DeepLinkBase = DeepLinkNull.instance

    /** The marketing SDK's visitor id, sent on with the link. */
    var marketingVisitorId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deepLink = DeepLinkParser.parseIntent(intent)
        // The id comes asynchronously; its callback hands the link on once the id is known.
        Identity.getExperienceCloudId(CloudIdCallback(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLink = DeepLinkParser.parseIntent(intent)
        if (marketingVisitorId.isNotEmpty()) handleIntent(intent)
    }

    fun readParam(key: String, params: JSONObject): Any? = params.opt(key)

    /** Opens the main activity with the link's address and the parsed link, then closes. */
    fun handleIntent(intent: Intent?) {
        val main = Intent(Intent.ACTION_VIEW, intent?.data)
            .setClassName(this, MAIN_ACTIVITY)
            .putExtras(intent?.extras ?: Bundle())
            .putExtra(KEY_DEEP_LINK, deepLink)
            .putExtra(KEY_MARKETING_VISITOR_ID, marketingVisitorId)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(main)
        finish()
    }

    companion object {
        const val MAIN_ACTIVITY = "au.com.velsarex.ares.main.MainActivity"
        const val KEY_DEEP_LINK = "key_deep_link"
        const val KEY_MARKETING_VISITOR_ID = "key_marketing_visitor_id"
    }
}
