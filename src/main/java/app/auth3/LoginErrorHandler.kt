/*
 * Logs each login failure and posts showError to the fragment's UI thread for a
 * TokenServiceException or for an AuthException with a nonzero statusCode.
 */
package app.auth3

import authentication.AuthException
import logging.Logger
import app.tokenservice.TokenServiceException

class LoginErrorHandler(val fragment: LandingFragment) : (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        Logger.log("login error " + p1?.message)
        // && binds tighter than ||. A null or any other error, or a fragment without an activity,
        // is only logged.
        if (p1 is TokenServiceException || p1 is AuthException && p1.statusCode != 0) {
            fragment.activity?.runOnUiThread {
                fragment.showError()
            }
        }
    }

}
