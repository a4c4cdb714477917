/*
 * Turns an incoming intent or URL string into a DeepLinkBase. parseIntent picks the URL, and
 * parseUrl routes fixed app paths to their link types. Any other path goes to parseUri, which
 * switches on the host prefix and pulls ids out of key!id path segments through findGroup, while
 * clickThroughTypeFor names the link type. A null intent, a missing URL, a missing path or an
 * unknown host falls back to DeepLinkSimple.instance.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import app.flash.ClickThroughType
import app.flash.DeepLinkBase
import app.flash.DeepLinkBlank
import app.flash.DeepLinkCategories
import app.flash.DeepLinkContent
import app.flash.DeepLinkEditor
import app.flash.DeepLinkError
import app.flash.DeepLinkFixtures
import app.flash.DeepLinkFlashContent
import app.flash.DeepLinkIdle
import app.flash.DeepLinkNotice
import app.flash.DeepLinkOnBoarding
import app.flash.DeepLinkPlain
import app.flash.DeepLinkProfile
import app.flash.DeepLinkSearch
import app.flash.DeepLinkSimple
import app.flash.DeepLinkStub
import app.flash.DeepLinkUnit
import app.flash.DeepLinkVideo
import app.flash.DeepLinkWarning
import app.flash.FlashClickThrough
import au.com.velsarex.deeplink.model.Content
import au.com.velsarex.deeplink.model.ContentClickThrough
import au.com.velsarex.deeplink.model.ContentData
import au.com.velsarex.deeplink.model.Video
import au.com.velsarex.deeplink.model.VideoClickThrough
import timber.log.Timber
import java.net.URISyntaxException
import java.util.Locale

object DeepLinkParser {
    /**
     * Fragments are tried in list order, so /movies/asset must stay ahead of /asset, which it
     * contains.
     */
    val pathMappings by lazy {
        listOf(
            ClickThroughType.CHANNEL to "/channels",
            ClickThroughType.CATEGORY to "/categories",
            ClickThroughType.VIDEO to "/video",
            ClickThroughType.TOPIC to "/topic",
            ClickThroughType.FLASHPOINT to "/flashpoint",
            ClickThroughType.MOVIES_GENRE to "/movies/genre",
            ClickThroughType.COLLECTION to "/collection",
            ClickThroughType.KIDS_GENRE to "/kids/genre",
            ClickThroughType.MOVIES_ASSET to "/movies/asset",
            ClickThroughType.SHOWS_GENRE to "/shows/genre",
            ClickThroughType.SHOWS_ASSET to "/shows/asset",
            ClickThroughType.ASSET to "/asset",
            ClickThroughType.SHOW to "/show",
            ClickThroughType.EVENTCENTRE to "/event-centre",
            ClickThroughType.EVENT to "/event",
            ClickThroughType.MATCHCENTRE to "/fixture",
            ClickThroughType.SHOWS to "/shows",
            ClickThroughType.TEAM to "/team",
            ClickThroughType.SERIES to "/series",
            ClickThroughType.SPORT to "/sports"
        )
    }

    /**
     * Returns group 2 (the id) of the first match whose group 1 (the key) equals key, or null;
     * later matches with the same key are ignored.
     */
    fun Sequence<MatchResult>.findGroup(key: String): String? =
        find { g -> g.groupValues[1] == key }?.groupValues?.get(2)

    /**
     * Each fragment is compiled as a regex and searched anywhere in path, unanchored. For
     * /movies/asset!abc, /movies/asset matches before /asset is tried; if no fragment is found the
     * result is UNKNOWN.
     */
    fun clickThroughTypeFor(path: String): ClickThroughType =
        pathMappings
            .find { m -> m.second.toRegex().containsMatchIn(path) }
            ?.first
            ?: ClickThroughType.UNKNOWN

    /**
     * Prefers the intent's data URI over the uri string extra, and parses it only when bit 20
     * (0x100000) of the flags is clear; otherwise the result is DeepLinkSimple.instance.
     */
    fun parseIntent(intent: Intent?): DeepLinkBase =
        (intent?.data?.toString() ?: intent?.getStringExtra("uri"))
            ?.takeIf { intent != null && (intent.flags and (1 shl 20)) == 0 }
            ?.let(::parseUrl)
            ?: DeepLinkSimple.instance

    fun parseUri(uri: Uri): DeepLinkBase = when {
        uri.host.orEmpty().startsWith("flash") ->
            uri.path?.let {
                // Group 1 is a segment's leading lowercase letters, an optional letter, digit or
                // hyphen run may follow, then ! and the id. For /season-2!ab12 the key is season
                // and the id is ab12, but /assetx!1 yields key assetx, not asset.
                val matches = "(?:([a-z]+)(?:[a-z0-9-]+)?!([a-zA-Z0-9]+))".toRegex().findAll(it)
                // The first argument is fixed true, the raw path is kept beside the ids, and the
                // type is passed as its toString() lowercased with Locale.ROOT.
                FlashClickThrough(true,
                    matches.findGroup("asset"),
                    matches.findGroup("show"),
                    matches.findGroup("channel"),
                    matches.findGroup("season"),
                    matches.findGroup("movie"),
                    it,
                    clickThroughTypeFor(it).toString().lowercase(Locale.ROOT),
                    matches.findGroup("flashpoint")
                )
            }?.let {
                DeepLinkFlashContent(it)
            }
                ?: DeepLinkSimple.instance

        uri.host.orEmpty().startsWith("binge") ->
            uri.path?.let {
                val matches = "(?:([a-z]+)(?:[a-z0-9-]+)?!([a-zA-Z0-9]+))".toRegex().findAll(it)
                Content(
                    ContentData(
                        ContentClickThrough(
                            matches.findGroup("asset"),
                            matches.findGroup("season"),
                            matches.findGroup("show"),
                            matches.findGroup("genre"),
                            matches.findGroup("subgenre"),
                            matches.findGroup("collection"),
                            clickThroughTypeFor(it),
                            true
                        )
                    )
                )
            }?.let {
                DeepLinkContent(it)
            }
                ?: DeepLinkSimple.instance

        uri.host.orEmpty().startsWith("kayo") ->
            uri.path?.let {
                // Unlike the flash and binge patterns, ids here are lowercase letters or digits
                // only, so an id is cut short at its first uppercase letter.
                with("(?:([a-z]+)(?:[a-z0-9-]+)?!([a-z0-9]+))".toRegex().findAll(it)) {
                    // The sport id fills the video's second argument and both of the next two
                    // click-through fields; a non-numeric day becomes null.
                    val s = findGroup("sport")
                    Video(
                        findGroup("show"), s, findGroup("fixture"), VideoClickThrough(
                            clickThroughTypeFor(it),
                            s,
                            s,
                            findGroup("series"),
                            findGroup("fixture"),
                            findGroup("event"),
                            findGroup("team"),
                            null,
                            findGroup("day")?.toIntOrNull(),
                            findGroup("show"),
                            findGroup("season")
                        )
                    )
                }
            }?.let { DeepLinkVideo(it) } ?: DeepLinkSimple.instance

        else -> DeepLinkSimple.instance
    }

    /**
     * The edit check runs first, so a path containing both edit and add becomes an edit link; a
     * path with neither gives a default DeepLinkProfile.
     */
    fun parseProfile(uri: Uri): DeepLinkProfile {
        return if (uri.path?.contains("edit") == true) {
            // For /profile/edit/abc-1, group 1 is /profile and group 2 is /abc-1, which loses its
            // slash to become abc-1; any other first segment gives a null profileId.
            val profile = "(/[a-zA-Z0-9-]+)(?:/[a-zA-Z0-9]+)(/[a-zA-Z0-9-]+)".toRegex()
                .findAll(uri.path.orEmpty()).findGroup("/profile")
            DeepLinkProfile(
                actionEdit = true,
                profileId = profile?.let { if (it.startsWith("/")) it.replaceFirst("/", "") else it })
        } else {
            if (uri.path?.contains("add") == true) DeepLinkProfile(actionAdd = true) else DeepLinkProfile()
        }
    }

    /**
     * The first matching rule wins, mixing endsWith and startsWith, so /foo/shows hits the /shows
     * rule before any host check.
     */
    fun parseUrl(url: String): DeepLinkBase = try {
        val uri = Uri.parse(url)
        val path = uri.path.orEmpty()
        when {
            path.endsWith("/browse") -> DeepLinkSimple.instance
            // Holds for exactly /channels or paths that begin and end with it; /channels/abc falls
            // through to parseUri.
            path.startsWith("/channels") && path.endsWith("/channels") -> DeepLinkIdle.instance
            path.startsWith("/categories") && path.endsWith("/categories") -> DeepLinkCategories.instance
            path.endsWith("/flashlists") -> DeepLinkError.instance
            path.endsWith("/shows") -> DeepLinkWarning.instance
            path.startsWith("/my-account") -> DeepLinkNotice.instance
            path.endsWith("/settings") -> DeepLinkEditor.instance
            path.startsWith("/search") -> DeepLinkSearch(uri.getQueryParameter("q") ?: "")

            path.endsWith("/movies") -> DeepLinkStub.instance
            path.endsWith("/bingelists") -> DeepLinkBlank.instance
            path.endsWith("/kids") -> DeepLinkUnit.instance
            path.startsWith("/profile") -> parseProfile(uri)
            // The first segment is dropped and the last remaining one is used:
            // /onboarding/intro/step2 gives step2, while /onboarding alone leaves none.
            path.startsWith("/onboarding") -> uri.pathSegments
                .drop(1)
                .lastOrNull()
                ?.let {
                    if (it.isNotBlank()) {
                        DeepLinkOnBoarding(it)
                    } else null
                }
                ?: DeepLinkSimple.instance

            path.endsWith("/sports") -> DeepLinkPlain.instance
            // Reads only the sport id; without a sport!id segment DeepLinkFixtures gets null.
            path.startsWith("/fixtures") -> with("(?:([a-z]+)(?:[a-z0-9-]+)?!([a-z0-9]+))".toRegex()
                .findAll(path)) { findGroup("sport") }.let(::DeepLinkFixtures)

            path.endsWith("/freebies") -> DeepLinkSimple.instance
            else -> parseUri(uri)
        }
    } catch (e: URISyntaxException) {
        // Only URISyntaxException is caught; it is logged and the link becomes
        // DeepLinkSimple.instance.
        Timber.e(e, "Exception while parsing deep link URL.")
        DeepLinkSimple.instance
    }
}
