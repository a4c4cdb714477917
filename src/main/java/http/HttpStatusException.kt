package http

import java.io.IOException

/** A request that came back with an unsuccessful HTTP status. */
class HttpStatusException(val code: Int, message: String? = null) : IOException(message)
