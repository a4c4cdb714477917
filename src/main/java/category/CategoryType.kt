package category

/**
 * How a carousel's tiles are chosen: by the editors, or personalised for the profile.
 */
enum class CategoryType {
    EDITORIAL,
    PERSONALISED
}
