package registry

/** Transforms by name; a name with nothing registered leaves the value unchanged. */
class TransformRegistry : Transforming {
    private val transforms = HashMap<String, Transform>()

    fun register(name: String, transform: Transform) {
        transforms[name] = transform
    }

    override fun transform(name: String, value: Any?): Any? {
        val transform = transforms[name] ?: return value
        return transform.transform(value)
    }
}
