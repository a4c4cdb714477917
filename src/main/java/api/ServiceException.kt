package api

/** An error a service answered with, under its own code (e.g. "401", "7002"). */
class ServiceException(val code: String, message: String? = null) : Exception(message)
