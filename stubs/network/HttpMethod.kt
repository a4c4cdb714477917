// Stand-in for the HTTP method enum of Adobe's mobile SDK services (not served), inlined under a short name.
package network

enum class HttpMethod { GET, POST }
