/*
 * Groups an optional content, number, ads info and flag as one value.
 */
package app.playback

import au.com.velsarex.network.model.PersonalisedAdsInfo
import au.com.velsarex.network.model.home.Content

data class Quad<A, B, C, D>(val first: Content?, val second: Int?, val third: PersonalisedAdsInfo?, val fourth: Boolean?)
