/*
 * Passes single failures to ResultMapper(1), casts the result to a Completable and subscribes with
 * a TestObserver. Each test then asserts on the terminal event it saw.
 */
package app.watchlist

import api.ServiceException
import errors.ForbiddenException
import errors.UnauthorizedException
import http.HttpStatusException
import io.reactivex.Completable
import org.junit.Test

/** A watchlist request's failure: authorisation failures come back as errors, anything else completes quietly. */
class WatchlistErrorMappingTest {

    /**
     * test() subscribes at once, so the assertions that follow see the terminal event.
     */
    private fun mapped(error: Throwable) = (ResultMapper(1).apply(error) as Completable).test()

    @Test
    fun forbiddenAndUnauthorisedFailuresBecomeErrors() {
        mapped(HttpStatusException(403, "forbidden")).assertError(ForbiddenException::class.java)
        // Service failures are told apart by their code string: 1001 becomes
        // UnauthorizedException, 7002 ForbiddenException, and 9999 (below) no error.
        mapped(ServiceException("1001")).assertError(UnauthorizedException::class.java)
        mapped(ServiceException("7002")).assertError(ForbiddenException::class.java)
    }

    @Test
    fun otherFailuresCompleteWithoutAnError() {
        mapped(HttpStatusException(500)).assertComplete().assertNoErrors()
        mapped(ServiceException("9999")).assertComplete().assertNoErrors()
    }
}
