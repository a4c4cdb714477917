/*
 * Cancellation exception that carries the cancelled job and compares by message, job and cause.
 */
package coroutines.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

public class JobCancellationException public constructor(
    message: String,
    cause: Throwable?,
    @JvmField public val job: Job
) : CancellationException(message) {

    init {
        // The superclass constructor takes only a message, so a non-null cause is attached here.
        if (cause != null) initCause(cause)
    }

    public override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    public override fun hashCode(): Int =
        (message!!.hashCode() * 31 + job.hashCode()) * 31 + (cause?.hashCode() ?: 0)

    public override fun toString(): String =
        "${super.toString()}; job=$job"

    override fun fillInStackTrace(): Throwable {
        // Leaves an empty stack trace instead of capturing one, keeping creation cheap.
        stackTrace = arrayOf()
        return this
    }
}
