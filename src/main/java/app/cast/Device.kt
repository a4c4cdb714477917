package app.cast

/**
 * The cast device details.
 *
 * @property label The label of the cast device
 * @property udid udid of the cast device
 */
data class Device(
    val label: String,
    val udid: String
)
