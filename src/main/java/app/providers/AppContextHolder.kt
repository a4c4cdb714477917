/*
 * Wraps an Application so it can be injected as a dependency.
 */
package app.providers

import android.app.Application

class AppContextHolder(val application: Application)
