package errors

/** The request needed a valid sign-in (HTTP 401 or the service's own codes for it). */
class UnauthorizedException(message: String) : Exception(message)
