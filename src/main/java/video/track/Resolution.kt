package video.track

/** The video qualities the player can be capped at, with their frame size. */
enum class Resolution(val width: Int, val height: Int) {
    SD(960, 540),
    HD(1920, 1080),
    UHD(3840, 2160)
}
