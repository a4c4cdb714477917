package http.request

/** Parses the answer to an [HttpRequest]. */
interface HttpParser
