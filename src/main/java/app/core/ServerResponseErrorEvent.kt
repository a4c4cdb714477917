/*
 * Data class holding one ResponseError; equality and hashing come from that error alone.
 */
package app.core

data class ServerResponseErrorEvent(val responseError: ResponseError)
