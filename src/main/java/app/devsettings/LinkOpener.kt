package app.devsettings

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web address in the app that views it (the browser). */
object LinkOpener {
    @JvmStatic
    fun openLink(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A non-activity context needs a new task to start the browser from.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
