package player.diagnostics

/** The kind of device the diagnostics were taken on. */
enum class DeviceType { MOBILE, TV }

/** The streaming format of the media source the diagnostics were taken from. */
enum class MediaType { HLS, DASH, SMOOTH_STREAMING, OTHER }
