package http.request

/** Cookies sent with an [HttpRequest], by name. */
class HttpCookies : LinkedHashMap<String, String>()
