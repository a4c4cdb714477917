package registry

/** Applies the transform registered under a name to a value. */
interface Transforming {
    fun transform(name: String, value: Any?): Any?
}
