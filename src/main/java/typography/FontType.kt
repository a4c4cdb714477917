package typography

/** The face a landing-page text is set in. */
enum class FontType {
    NORMAL,
    BOLD,
    MEDIUM
}
