/*
 * Immutable record of a duration and a buffering time, both in milliseconds, plus the subscription
 * and an exception flag.
 */
package valsarex

data class ValsaRexStats(
    val durationInMs: Long, // ms
    val bufferingTimeInMs: Long, // ms
    val customerSubscription: CustomerSubscription,
    val experiencedException: Boolean
)
