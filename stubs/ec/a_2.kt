package ec

import android.app.Activity
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.IInAppMessageViewWrapper

/**
 * Stands in for the Braze in-app message manager's state that its page-finished listener reads
 * (the view wrapper to open and the activity it opens in); Braze keeps both private.
 */
class a_2(@JvmField val u: IInAppMessageViewWrapper?, @JvmField val b: Activity?) {
    companion object {
        @JvmField
        val x: String = BrazeLogger.getBrazeLogTag(BrazeInAppMessageManager::class.java)
    }
}
