package registry

/** Turns one value into another; values it does not handle pass through. */
interface Transform {
    fun transform(value: Any?): Any?
}
