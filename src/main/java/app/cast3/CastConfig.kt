/*
 * Carries the App as a Context plus Cast media options, which stay null.
 */
package app.cast3

import android.content.Context
import au.com.velsarex.ares.App
import com.google.android.gms.cast.framework.media.CastMediaOptions

class CastConfig(
  context: App,
) {
  val context: Context = context
  val mediaOptions: CastMediaOptions? = null
}
