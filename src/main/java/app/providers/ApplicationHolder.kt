/*
 * Holds an Application instance for providers that need one.
 */
package app.providers

import android.app.Application

class ApplicationHolder(val application: Application)
