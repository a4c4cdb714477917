package errors

/** The service refused the request (HTTP 403 or its own code for it). */
class ForbiddenException(message: String) : Exception(message)
