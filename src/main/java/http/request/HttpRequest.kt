/*
 * Mutable request built step by step; headers keep insertion order with repeated keys overwritten,
 * and the method starts as HEAD.
 */
package http.request

class HttpRequest() {
    var url: String? = null
    var parsers = arrayListOf<HttpParser>()
    var headers = linkedMapOf<String, String>()
    var cookies: HttpCookies? = null
    var method = "HEAD"

    fun addParser(parser: HttpParser) {
        parsers.add(parser)
    }

    fun putHeader(key: String, value: String) {
        headers[key] = value
    }

    constructor(url: String): this() {
        this.url = url
    }
}
