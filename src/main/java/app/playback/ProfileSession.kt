package app.playback

/**
 * The current profile's session values held in memory for this run; the sub-profile token is
 * also stored in the preferences ("sub_profile_token"), which requests read.
 */
class ProfileSession {
    var subProfileToken: String = ""
}
