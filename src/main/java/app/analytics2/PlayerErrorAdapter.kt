/*
 * Reports ExoPlayer playback errors to the adapter's event listeners, but only when verbose is
 * true, and always logs the error message at debug level. An error is skipped if its numeric code,
 * compared as a string, appears in the plugin's ignore list. A reported error whose code is on the
 * fatal list also triggers AdapterManager.fireFatalError.
 */
package app.analytics2

import adapters.AdapterManager
import app.media2.PlayerWrapper
import com.google.android.exoplayer2.PlaybackException
import playback.BaseAdapter
import reporting.ErrorReportFactory
import reporting.Logger2

class PlayerErrorAdapter(
    val streamXPlayer: PlayerWrapper,
    val verbose: Boolean
):
    BaseAdapter(streamXPlayer)
{

    override fun onPlayerError(error: PlaybackException)
    {
        if(verbose)
        {
            // Codes are compared as strings, so the lists must hold decimal strings such as
            // "2001".
            val code = error.errorCode.toString()

            val name = "Warning: ${error.message}"
            val description = error.stackTraceToString()

            //ignored errors are neither reported nor checked for fatality
            val ignore = plugin?.metadata?.errorsIgnore?.any { code == it } ?: false
            if(!ignore)
            {
                val errorParams = ErrorReportFactory.buildErrorParams(code, name, description, null)
                eventListeners.forEach {
                    it.onError(errorParams)
                }

                //we check if error is in fatalerrors list

                plugin?.metadata?.errorsFatal?.forEach {
                    // Each matching entry fires once, so a code listed twice in errorsFatal fires
                    // fireFatalError twice.
                    if(code == it)
                    {
                        AdapterManager.fireFatalError(this)
                    }
                }
            }
        }
        Logger2.debug("onPlayerError: ${error.message}")
    }

}
