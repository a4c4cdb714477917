/*
 * Acts as an Rx mapping function whose mode picks the work: mode 0 casts and returns a list, and
 * any other mode turns an error into a Completable. The same class also serves as an ExoPlayer
 * Bundleable creator, choosing HeartRating in mode 2 and Timeline.Period otherwise, and as an
 * extractors factory with no extractors.
 */
package app.watchlist

import android.os.Bundle
import api.ServiceException
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import io.reactivex.Completable
import errors.ForbiddenException
import errors.UnauthorizedException
import io.reactivex.functions.Function as Callback
import http.HttpStatusException
import logging.Logger2

class ResultMapper(val mode: Int) : Callback<Any?, Any?>, Bundleable.Creator<Bundleable>, ExtractorsFactory {

    override fun apply(value: Any): Any? = when (mode) {
        0 -> {
            val categoryList = value as List<*>
            categoryList
        }
        else -> {
            // A value that is not a Throwable fails this cast, just as a non-list fails in mode 0.
            val error = value as Throwable
            Logger2.tree.debug(error)
            // maps authorisation failures to error results, everything else completes quietly
            when {
                // This is checked before ServiceException, so a 403 status keeps its own message,
                // or an empty one when the message is null.
                error is HttpStatusException && error.code == 403 ->
                    Completable.error(ForbiddenException(error.message ?: ""))
                // Codes are compared as strings; for example, "7002" yields
                // ForbiddenException("403").
                error is ServiceException -> when (error.code) {
                    "401", "1000", "1001" -> Completable.error(UnauthorizedException("401"))
                    "403", "7002" -> Completable.error(ForbiddenException("403"))
                    else -> Completable.complete()
                }
                else -> Completable.complete()
            }
        }
    }

    override fun createExtractors(): Array<Extractor> = ExtractorsFactory.EMPTY.createExtractors()

    override fun fromBundle(bundle: Bundle): Bundleable = when (mode) {
        2 -> HeartRating.CREATOR.fromBundle(bundle)
        else -> Timeline.Period.CREATOR.fromBundle(bundle)
    }
}
