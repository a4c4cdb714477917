// Stand-in for the QoS analytics SDK's application monitor, which is not served: it keeps the
// application context the plugin was started in.
package monitor

import android.content.Context

class ApplicationMonitor(val context: Context)
