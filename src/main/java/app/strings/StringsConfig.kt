package app.strings

/** The server's strings config (key to text), replaced whole each time it is received (ConfigRunnable kind 1). */
object StringsConfig {
    val strings: MutableMap<String, String> = mutableMapOf()
}
