package app.flash

/**
 * What a deep link's path points at (DeepLinkParser.pathMappings); UNKNOWN when no path matches.
 */
enum class ClickThroughType {
    CHANNEL, CATEGORY, VIDEO, TOPIC, FLASHPOINT, MOVIES_GENRE, COLLECTION, KIDS_GENRE, ASSET, MOVIES_ASSET,
    SHOWS_GENRE, SHOWS_ASSET, SHOW, EVENTCENTRE, EVENT, MATCHCENTRE, SHOWS, TEAM, SERIES, SPORT, UNKNOWN
}
