/*
 * Stand-in for the app's backend, which can't be had here: the metadata and config files, the
 * content pages (home, movies, shows, kids, watchlist, show, collection, related, genre, asset with
 * hud) and their rows one by one, surprise me, up next (a show's next episode), search, the watchlist kept per profile, profiles with their sub-profile tokens, play with a
 * stream it also serves, an ad server's VMAP for titles with ad breaks, player events, playback capabilities and the token service. It runs
 * in-process on a free localhost port (okhttp's MockWebServer) and answers from the catalogue in
 * stubs/backend-data/backend/catalogue.json. The token service exchanges only access tokens of the
 * sign-in stand-in ([signIn], started with it) and answers with NO active subscription; only test
 * code sets [activeSubscription].
 */
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class StandInBackend(private val environment: String = "production", private val roundTripMs: Long = 0) {

    /** A player event as it came in: the address, the sub-profile header and the body. */
    data class PlayerEvent(val path: String, val subProfileToken: String?, val body: String)

    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val anyAdapter = moshi.adapter(Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private val catalogue: Map<String, Any?> = javaClass.getResourceAsStream("/backend/catalogue.json")!!
        .bufferedReader().use { mapAdapter.fromJson(it.readText())!! }

    /** The remote configs by file name, as the catalogue gives them. Only tests change one. */
    @Suppress("UNCHECKED_CAST")
    val configs: MutableMap<String, Any> = ConcurrentHashMap(catalogue["config"] as Map<String, Any>)

    /** Whether the token service's tokens carry an active subscription. Only tests set it. */
    @Volatile
    var activeSubscription = false

    /** Whether the metadata's features show the kids' section (they do unless a test says otherwise). */
    @Volatile
    var kidsSection = true

    /** The lowest app version the metadata lets run (versions.android.minimumVersion). Only tests raise it. */
    @Volatile
    var minimumVersion = 1

    val playerEvents: MutableList<PlayerEvent> = CopyOnWriteArrayList()

    /**
     * Whether titles stream as HLS with their audio tracks (AAC, AC-3, E-AC-3) and English WebVTT
     * subtitles instead of the plain silent stream. Only tests that need the tracks set it.
     */
    @Volatile
    var tracks = false

    /** Each play request as it came in: the sub-profile header and the body. */
    val playRequests: MutableList<PlayerEvent> = CopyOnWriteArrayList()

    /** How long the token service's tokens last, in seconds. Only tests shorten it. */
    @Volatile
    var tokenLifetimeSeconds = 3600L

    /** The watch time, in minutes, before the app may ask for a rating (the metadata's rateUs delay). Only tests shorten it. */
    @Volatile
    var rateUsDelayMinutes = 180

    /** The share of a watch session's time that may be rebuffering for the app to ask (the metadata's rateUs threshold). */
    @Volatile
    var rateUsRebufferThreshold = 0.1

    /** Each request to a token-guarded address as it came in: the path and whether its bearer was accepted. */
    val guardedRequests: MutableList<Pair<String, Boolean>> = CopyOnWriteArrayList()
    private val issuedTokens = ConcurrentHashMap.newKeySet<String>()
    private val watchlists = ConcurrentHashMap<String, MutableList<String>>()
    /** Every row a page has shown, by its id: the app loads a row again by id. */
    private val rows = ConcurrentHashMap<String, Map<String, Any?>>()
    private val profiles: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(
        list("profiles").map { (it + ("token" to newToken("sub"))).toMutableMap() }
    )

    /** The sign-in service's stand-in, whose access tokens the token service exchanges. */
    val signIn = StandInSignIn { (catalogue["user"] as Map<*, *>)["id"] }

    lateinit var baseUrl: String
        private set

    /** Where the app's token service setting points. */
    val tokenServiceUrl: String get() = "$baseUrl/token"

    /** [roundTripMs]: how long an answer takes, as over a device's network (none by default). */

    /** Starts on a free port of this machine and returns its address, without a trailing slash. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                route(request)
            } catch (e: Exception) {
                error(500, e.toString())
            }.setHeadersDelay(roundTripMs, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        signIn.start()
        baseUrl = server.url("/").toString().removeSuffix("/")
        return baseUrl
    }

    fun shutdown() {
        server.shutdown()
        signIn.shutdown()
    }

    /** The token service's tokens issued so far have expired: they are no longer accepted. */
    fun expireTokens() = issuedTokens.clear()

    /** A token the token service would have issued, for tests that skip the sign-in. */
    fun issueToken(): String = jwt()

    private fun route(request: RecordedRequest): MockResponse {
        val url: HttpUrl = request.requestUrl!!
        val path = url.encodedPath
        val segments = url.pathSegments
        val method = request.method ?: "GET"
        val needsToken = listOf("private", "user/profile", "player-events", "/play/").any { path.contains(it) }
        val accepted = bearer(request).let { it != null && it in issuedTokens }
        if (needsToken) guardedRequests += path to accepted
        if (needsToken && !accepted) return error(401, "Unauthorized")
        val landing = "/api/v1/content/types/landing/names"
        return when {
            path.endsWith("/metadata.json") && path.contains("/app/ios-android-assets/") -> ok(metadata())
            path.contains("/binge/") && path.endsWith(".json") -> config(segments.last())
            path == "/token" && method == "POST" -> tokenService(request)
            path == landing && method == "GET" -> ok(profiles.map(::publicProfile))
            path == landing && method == "POST" -> createProfile(request)
            // A title's related page is read per profile, by its "private" link against this base.
            path.startsWith("$landing/") || path == "/private/related" -> page(segments.last(), url, request)
            path.startsWith("/profile/user/profile/type/ares/") -> profileById(segments.last(), method, request)
            path.startsWith("/api/v1/assets/") -> asset(segments.last(), url)
            path == "/api/v1/search/types/landing" -> ok(search(url.queryParameter("q").orEmpty()))
            path.startsWith("/api/v1/private/watchlist/") -> toggleWatchlist(segments.last(), method, url)
            path == "/play/api/v3/play" && method == "POST" -> play(request)
            path.startsWith("/play/api/v3/playbackcapabilities/") -> ok(mapOf("isUHDSupported" to false, "isHDRSupported" to false))
            path.startsWith("/play/player-events/") && method == "POST" -> {
                playerEvents += PlayerEvent(path, request.getHeader("X-Vimond-Subprofile"), request.body.readUtf8())
                MockResponse().setResponseCode(204)
            }
            path.startsWith("/images/") -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(PIXEL))
            path.startsWith("/bif/") && path.endsWith(".bif") -> MockResponse()
                .setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(bif(segments.last().substringBeforeLast('-'))))
            path.startsWith("/ads/") -> ads(segments.last())
            path.startsWith("/media/") && (path.endsWith(".m3u8") || segments.size == 4) -> hls(segments)
            path.startsWith("/stream/") -> stream(segments)
            else -> error(404, "Not found: $path")
        }
    }

    // ---- metadata, config, token service ----

    private fun metadata() = mapOf(
        "baseUrls" to mapOf(
            "api" to "$baseUrl/api", "profile" to "$baseUrl/profile", "play" to "$baseUrl/play",
            "web" to "$baseUrl/web", "cdn" to "$baseUrl/cdn"
        ),
        "features" to mapOf("featureOne" to true, "featureTwo" to true, "featureThree" to false,
            "featureFour" to false, "featureFive" to false, "kids" to kidsSection),
        "trailers" to mapOf("trailerPreview" to true, "trailerLimit" to 7),
        "rateUs" to mapOf("delay" to rateUsDelayMinutes, "threshold" to rateUsRebufferThreshold, "cooldown" to 43200, "reminder" to 259200),
        "versions" to mapOf("android" to mapOf("minimumVersion" to minimumVersion), "androidtv" to mapOf("minimumVersion" to 1))
    )

    private fun config(name: String): MockResponse {
        val file = configs[name] ?: return error(404, "No config $name")
        return ok(absolute(file))
    }

    private fun tokenService(request: RecordedRequest): MockResponse {
        if (!signIn.issued(bearer(request))) return error(401, "A sign-in token is needed")
        val body = mapAdapter.fromJson(request.body.readUtf8()) ?: emptyMap()
        return ok(mapOf("access_token" to jwt(), "token_type" to "Bearer",
            "scope" to (body["scope"] ?: ""), "expires_in" to tokenLifetimeSeconds))
    }

    private fun jwt(): String {
        val user = catalogue["user"] as Map<*, *>
        val claims = mapOf(
            "sub" to user["id"],
            "exp" to System.currentTimeMillis() / 1000 + tokenLifetimeSeconds,
            "https://ares.com.au/status" to mapOf(
                "account_status" to if (activeSubscription) "ACTIVE_SUBSCRIPTION" else "INACTIVE_SUBSCRIPTION",
                "sub_account_status" to if (activeSubscription) "PAYING_SUBSCRIPTION" else "NONE"
            ),
            "http://foxsports.com.au/martian_id" to user["id"],
            "http://irdeto.com/control/ent" to listOf(mapOf("bid" to user["bid"])),
            "https://vimond/entitlements" to listOf(mapOf("quality" to user["quality"]))
        )
        val encoder = Base64.getEncoder()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString(anyAdapter.toJson(claims).toByteArray())
        return "$header.$payload.${UUID.randomUUID()}".also { issuedTokens += it }
    }

    // ---- profiles ----

    private fun publicProfile(profile: Map<String, Any?>) = profile - "token" + ("avatarUrl" to avatarUrl(profile["avatarId"]))

    private fun avatarUrl(id: Any?) = list("avatars").firstOrNull { it["id"] == id }?.let { baseUrl + it["url"] }

    private fun createProfile(request: RecordedRequest): MockResponse {
        val body = mapAdapter.fromJson(request.body.readUtf8()) ?: emptyMap()
        val name = (body["name"] as? String).orEmpty()
        if (name.isBlank()) return error(400, "A profile needs a name")
        val profile = mutableMapOf<String, Any?>("id" to "p" + UUID.randomUUID().toString().take(8),
            "name" to name, "avatarId" to body["avatarId"], "token" to newToken("sub"))
        profiles += profile
        return ok(publicProfile(profile), 201)
    }

    private fun profileById(id: String, method: String, request: RecordedRequest): MockResponse {
        val profile = profiles.firstOrNull { it["id"] == id } ?: return error(404, "No profile $id")
        return when (method) {
            "PUT" -> {
                val body = mapAdapter.fromJson(request.body.readUtf8()) ?: emptyMap()
                (body["name"] as? String)?.takeIf { it.isNotBlank() }?.let { profile["name"] = it }
                (body["avatarId"] as? String)?.let { profile["avatarId"] = it }
                MockResponse().setResponseCode(204)
            }
            "DELETE" -> {
                profiles.remove(profile)
                watchlists.remove(id)
                MockResponse().setResponseCode(204)
            }
            else -> ok(publicProfile(profile) + ("token" to profile["token"]))
        }
    }

    // ---- content pages ----

    private fun page(name: String, url: HttpUrl, request: RecordedRequest): MockResponse {
        profiles.firstOrNull { it["id"] == name }?.let {
            return ok(publicProfile(it) + ("token" to it["token"]))
        }
        val profileId = url.queryParameter("profile") ?: profiles.firstOrNull()?.get("id") as String?
        // Surprise me: one title for the profile, picked at random from the movies and shows.
        if (name == "surprise-me") return ok(category("surprise-me", "Surprise Me", "generic-carousel",
            list("items").filter { it["type"] == "movie" || it["type"] == "show" }.shuffled().take(1), profileId))
        if (name == "carousel") return ok(rows[url.queryParameter("id")] ?: return error(404, "No carousel"))
        if (name == "up-next") return ok(upNext(url.queryParameter("asset").orEmpty(), profileId) ?: return error(404, "Nothing up next"))
        url.queryParameter("asset")?.let { assetId ->
            val item = item(assetId) ?: return error(404, "No asset $assetId")
            return ok(if (name == "related") related(item) else details(item, profileId))
        }
        url.queryParameter("show")?.let { showId ->
            val show = item(showId) ?: return error(404, "No show $showId")
            return ok(details(show, profileId, url.queryParameter("season")?.toIntOrNull()))
        }
        url.queryParameter("collection")?.let { id ->
            val collection = list("collections").firstOrNull { it["id"] == id } ?: return error(404, "No collection $id")
            return ok(home(id, collection["title"], listOf(category(id, collection["title"], "grid-double",
                strings(collection["items"]).mapNotNull(::item), profileId))))
        }
        url.queryParameter("genre")?.let { genreId ->
            val genre = list("genres").firstOrNull { it["id"] == genreId } ?: return error(404, "No genre $genreId")
            val types = when (name.removeSuffix("-genre")) { "movies" -> listOf("movie"); "shows" -> listOf("show"); else -> listOf("movie", "show") }
            val items = list("items").filter { it["type"] in types && genreId in strings(it["genres"]) }
            return ok(home(genreId, genre["title"], listOf(category(genreId, genre["title"], "grid-double", items, profileId))))
        }
        if (name == "watchlist") {
            return ok(home("watchlist", "My List", listOf(category("watchlist", "My List", "grid-double", watchlist(profileId), profileId))))
        }
        @Suppress("UNCHECKED_CAST")
        val sections = (catalogue["pages"] as Map<String, List<Map<String, Any?>>>)[name]
            ?: return error(404, "No page $name")
        return ok(home(name, name.replaceFirstChar { it.uppercase() }, sections.map { section(it, profileId) }))
    }

    private fun section(section: Map<String, Any?>, profileId: String?): Map<String, Any?> {
        val items = when {
            section["watchlist"] == true -> watchlist(profileId)
            section["collection"] != null -> listOf(collectionTile(section["collection"] as String))
            section["surpriseMe"] == true -> listOf(surpriseTile())
            section["genres"] != null -> strings(section["genres"]).map(::genreTile)
            section["kids"] == true -> list("items").filter { it["kids"] == true }
            section["types"] != null -> list("items").filter { it["type"] in strings(section["types"]) }
            else -> strings(section["items"]).mapNotNull(::item)
        }
        val contents = items.mapIndexed { i, it -> if (it["tile"] != null) it - "tile" + ("posX" to i) else content(it, profileId, i) }
        return mapOf("id" to section["id"], "title" to section["title"], "type" to section["type"],
            "enabled" to true, "contents" to contents)
    }

    private fun details(item: Map<String, Any?>, profileId: String?, season: Int? = null): Map<String, Any?> {
        // A title's own page opens on its hero with its buttons (ContentListMapper reads an asset page's hero); a show's on its synopsis.
        val top = if (item["type"] == "show") "synopsis-carousel" else "hero-carousel"
        val categories = mutableListOf(category("${item["id"]}-synopsis", item["title"], top, listOf(item), profileId))
        val seasons = list(item, "seasons")
        if (seasons.isNotEmpty()) {
            val chosen = seasons.firstOrNull { (it["number"] as Double).toInt() == season } ?: seasons.first()
            categories += mapOf("id" to "${item["id"]}-seasons", "title" to "Seasons", "type" to "tags", "enabled" to true,
                "contents" to seasons.mapIndexed { i, s -> seasonTile(item, s, i, (chosen["number"] as Double).toInt()) })
            categories += category("${item["id"]}-episodes", "Season ${(chosen["number"] as Double).toInt()}", "generic-carousel",
                list(chosen, "episodes").map { it + ("type" to "episode") + ("showId" to item["id"]) }, profileId)
        }
        categories += category("${item["id"]}-related", "More like this", "generic-carousel", relatedItems(item), profileId)
        return home(item["id"], item["title"], categories)
    }

    /** A title's related page: its one row, which the player's tray loads again by the row's link. */
    private fun related(item: Map<String, Any?>): Map<String, Any?> {
        val rowId = "${item["id"]}-related"
        val row = category(rowId, "More like this", "generic-carousel", relatedItems(item), null) +
            ("panelLinks" to mapOf("contentUrl" to "$baseUrl/api/v1/content/types/landing/names/carousel?id=$rowId"))
        return home("related", "More like this", listOf(row))
    }

    private fun relatedItems(item: Map<String, Any?>) = list("items").filter {
        it["id"] != item["id"] && strings(it["genres"]).any { g -> g in strings(item["genres"]) }
    }

    private fun asset(id: String, url: HttpUrl): MockResponse {
        val item = item(id) ?: episode(id) ?: return error(404, "No asset $id")
        // The player's HUD (hud=true) reads the title itself, as a tile carries it.
        return ok(content(item, null, 0))
    }

    private fun search(query: String): Map<String, Any?> {
        val words = query.lowercase().split(' ').filter { it.isNotBlank() }
        val found = if (words.isEmpty()) emptyList() else list("items").filter { item ->
            val title = (item["title"] as String).lowercase()
            words.all { title.contains(it) }
        }
        return home("search", "Search", if (words.isEmpty()) emptyList() else
            listOf(category("search", "Results", "grid-double", found, null) + mapOf("resultCount" to found.size,
                "query" to query, "resultsTitle" to "\${RESULTCOUNT} results for \${QUERY}")))
    }

    private fun toggleWatchlist(assetId: String, method: String, url: HttpUrl): MockResponse {
        if (item(assetId) == null) return error(404, "No asset $assetId")
        val profileId = url.queryParameter("profile") ?: return error(400, "No profile")
        val list = watchlists.getOrPut(profileId) { CopyOnWriteArrayList() }
        when (method) {
            "POST" -> if (assetId !in list) list += assetId
            "DELETE" -> list.remove(assetId)
            else -> return error(405, "Method not allowed")
        }
        return MockResponse().setResponseCode(204)
    }

    private fun watchlist(profileId: String?) = watchlists[profileId].orEmpty().mapNotNull(::item)

    // ---- play ----

    private fun play(request: RecordedRequest): MockResponse {
        val text = request.body.readUtf8()
        playRequests += PlayerEvent(request.path.orEmpty(), request.getHeader("X-Vimond-Subprofile"), text)
        val body = mapAdapter.fromJson(text) ?: emptyMap()
        val assetId = body["assetId"] as? String ?: return error(400, "No assetId")
        val item = item(assetId) ?: episode(assetId) ?: return error(404, "No asset $assetId")
        if (item["geoBlocked"] == true) return error(403, "Not available in your region")
        val duration = (item["duration"] as? Double) ?: 0.0
        val session = UUID.randomUUID().toString()
        return ok(mapOf(
            "session" to session, "sessionId" to session,
            "streams" to listOf(if (tracks) mapOf("manifest" to "$baseUrl/media/$assetId.m3u8", "provider" to "standin",
                "mediaFormat" to "hls", "mimeType" to "application/x-mpegURL", "drm" to false, "ssai" to false)
            else mapOf("manifest" to "$baseUrl/stream/$assetId.m3u8", "provider" to "standin",
                "adTrackingUrl" to if (item["adBreaks"] != null) "$baseUrl/ads/$assetId" else null,
                "mediaFormat" to "hls", "mimeType" to "application/x-mpegURL", "drm" to false, "ssai" to false)),
            "metadata" to mapOf("isLive" to (item["live"] == true), "duration" to duration, "quality" to "HD",
                "markers" to if (duration > 0) listOf<Map<String, Any?>>(
                    mapOf("type" to "intro-titles", "title" to "Intro", "startTime" to 5, "endTime" to 35),
                    mapOf("type" to "credits", "title" to "Credits", "startTime" to duration - 60, "endTime" to duration)
                ) else emptyList<Map<String, Any?>>()),
            "playerEventRequest" to mapOf("eventInterval" to 30, "uri" to "$baseUrl/play/player-events/$session",
                "body" to mapOf("eventName" to "playerEvent", "originator" to "player",
                    "originatorId" to (catalogue["user"] as Map<*, *>)["id"], "tenant" to "ares", "client" to emptyMap<String, Any>(),
                    "progress" to mapOf("assetId" to assetId)))
        ))
    }

    /**
     * The ad server's answer for a title with "adBreaks" (each an offset and its ads' lengths, in seconds):
     * a VMAP with one break per entry, each ad inline with its duration.
     */
    private fun ads(id: String): MockResponse {
        fun clock(seconds: Double) = "%02d:%02d:%02d.000".format(seconds.toInt() / 3600, seconds.toInt() / 60 % 60, seconds.toInt() % 60)
        val breaks = list(item(id) ?: episode(id) ?: return error(404, "No asset $id"), "adBreaks").joinToString("") { adBreak ->
            "<vmap:AdBreak timeOffset=\"${clock(adBreak["offset"] as Double)}\" breakType=\"linear\"><vmap:AdSource><VAST>" +
                (adBreak["ads"] as List<*>).joinToString("") { "<Ad><InLine><Creatives><Creative><Linear><Duration>${clock(it as Double)}</Duration></Linear></Creative></Creatives></InLine></Ad>" } +
                "</VAST></vmap:AdSource></vmap:AdBreak>"
        }
        return ok(mapOf("vmap" to "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">$breaks</vmap:VMAP>"))
    }

    /** The episode after [id] in its show (across seasons), or null after the last one or for other titles. */
    private fun nextEpisode(id: String): Map<String, Any?>? = list("items").firstNotNullOfOrNull { show ->
        val episodes = list(show, "seasons").flatMap { list(it, "episodes") }
        episodes.indexOfFirst { it["id"] == id }.takeIf { it >= 0 }?.let { episodes.getOrNull(it + 1) }
            ?.let { it + ("type" to "episode") + ("showId" to show["id"]) }
    }

    /** Up next after [id]: the next episode in a synopsis row, with its countdown in seconds. */
    private fun upNext(id: String, profileId: String?): Map<String, Any?>? = nextEpisode(id)?.let {
        home("up-next", "Up Next", listOf(category("up-next-$id", "Up Next", "synopsis-carousel", listOf(it), profileId) + ("duration" to 5)))
    }

    // ---- HLS with tracks ([tracks]) ----

    /**
     * /media/<id>.m3u8: one 1080p video variant per audio track, each with its audio rendition and
     * the English subtitles; /media/<id>/<track>.m3u8: the track's 10 s segments over the title's
     * duration; /media/<id>/<track>/<n>.<ext>: a segment. The audio segments are silent frames
     * (ADTS AAC, AC-3, E-AC-3 at 48 kHz, mono), the subtitles one WebVTT cue; the video segments are
     * empty (the video is listed, not played).
     */
    private fun hls(segments: List<String>): MockResponse {
        val id = segments[1].removeSuffix(".m3u8")
        val item = item(id) ?: episode(id) ?: return error(404, "No asset $id")
        val seconds = ((item["duration"] as? Double) ?: 0.0).toInt().coerceAtLeast(10)
        val audio = listOf(Triple("aac", "mp4a.40.2", "Standard"), Triple("ac3", "ac-3", "Dolby Digital"),
            Triple("ec3", "ec-3", "Dolby Digital Plus"))
        val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n")
        when (segments.size) {
            2 -> {
                audio.forEachIndexed { i, (track, _, name) ->
                    text.append("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"$track\",NAME=\"$name\",LANGUAGE=\"en\",")
                        .append("DEFAULT=${if (i == 0) "YES" else "NO"},AUTOSELECT=YES,URI=\"$id/$track.m3u8\"\n")
                }
                text.append("#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"English\",LANGUAGE=\"en\",AUTOSELECT=YES,URI=\"$id/en.m3u8\"\n")
                audio.forEachIndexed { i, (track, codec, _) ->
                    text.append("#EXT-X-STREAM-INF:BANDWIDTH=${2_000_000 + i * 100_000},RESOLUTION=1920x1080,")
                        .append("CODECS=\"avc1.640028,$codec\",AUDIO=\"$track\",SUBTITLES=\"subs\"\n$id/video.m3u8\n")
                }
            }
            3 -> {
                val track = segments[2].removeSuffix(".m3u8")
                val ext = mapOf("video" to "ts", "en" to "vtt").getOrElse(track) { track }
                val length = if (track == "en") seconds else 10
                text.append("#EXT-X-TARGETDURATION:$length\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                for (n in 0 until (seconds + length - 1) / length) text.append("#EXTINF:$length.0,\n$track/$n.$ext\n")
                text.append("#EXT-X-ENDLIST\n")
            }
            else -> {
                val body = when (segments[2]) {
                    "aac" -> frames(469, 67, 0xFF, 0xF1, 0x4C, 0x40, 0x08, 0x7F, 0xFC)
                    "ac3" -> frames(313, 128, 0x0B, 0x77, 0x00, 0x00, 0x00, 0x40, 0x20)
                    "ec3" -> frames(313, 128, 0x0B, 0x77, 0x00, 0x3F, 0x32, 0x80)
                    "video" -> ByteArray(0)
                    "en" -> "WEBVTT\n\n00:00:01.000 --> 00:00:30.000\n${item["title"]}\n".toByteArray()
                    else -> return error(404, "No segment ${segments[2]}")
                }
                return MockResponse().setBody(Buffer().write(body))
            }
        }
        return MockResponse().setHeader("Content-Type", "application/x-mpegURL").setBody(text.toString())
    }

    /** [count] silent audio frames of [size] bytes, each starting with [header]. */
    private fun frames(count: Int, size: Int, vararg header: Int): ByteArray {
        val frame = ByteArray(size).also { f -> header.forEachIndexed { i, b -> f[i] = b.toByte() } }
        return Buffer().apply { repeat(count) { write(frame) } }.readByteArray()
    }

    // ---- building the app's JSON shapes (models in au.com.velsarex.network.model.home) ----

    private fun home(id: Any?, title: Any?, categories: List<Map<String, Any?>>): Map<String, Any?> {
        categories.forEach { rows[it["id"] as String] = it }
        return mapOf("id" to id, "title" to title, "categories" to categories)
    }

    private fun category(id: Any?, title: Any?, type: String, items: List<Map<String, Any?>>, profileId: String?) =
        mapOf("id" to id, "title" to title, "type" to type, "enabled" to true,
            "contents" to items.mapIndexed { i, it -> content(it, profileId, i) })

    private fun content(item: Map<String, Any?>, profileId: String?, position: Int): Map<String, Any?> {
        val id = item["id"] as String
        val type = item["type"] as String
        val landing = "$baseUrl/api/v1/content/types/landing/names"
        val pageUrl = when (type) {
            "show" -> "$landing/show?show=$id&season=1"
            "episode" -> "$landing/show?show=${item["showId"]}&season=1"
            "movie" -> "$landing/movies?asset=$id"
            else -> "$landing/live?asset=$id"
        }
        val info = listOfNotNull(item["year"]?.let { mapOf("type" to "year", "value" to it, "text" to it) },
            item["resolution"]?.let { mapOf("type" to "resolution", "value" to it, "text" to it) })
        return mapOf(
            "contentType" to type,
            "links" to mapOf("url" to pageUrl, "watchlist" to "$baseUrl/api/v1/private/watchlist/$id"),
            "data" to mapOf(
                "id" to id, "type" to type, "contentType" to type,
                "clickthrough" to mapOf("type" to if (type == "show") "show" else "asset", "title" to item["title"],
                    "url" to id, "asset" to id, "show" to (item["showId"] ?: if (type == "show") id else null),
                    // Where the account stopped watching the title, in seconds (catalogue "position").
                    "position" to item["position"], "resumePosition" to item["position"],
                    "buttons" to buttons(id, type, profileId)),
                "contentDisplay" to mapOf(
                    "title" to mapOf("value" to item["title"], "text" to item["title"], "title" to item["title"]),
                    "synopsis" to item["synopsis"], "headline" to item["title"], "resolution" to item["resolution"],
                    "castCrew" to item["castCrew"],
                    "infoLine" to info, "type" to type,
                    "images" to mapOf("tileUrl" to "$baseUrl/images/$id.png", "imageUrl" to "$baseUrl/images/$id.png",
                        "defaultUrl" to "$baseUrl/images/$id.png", "backgroundImageUrl" to "$baseUrl/images/$id-bg.png"),
                    "resume" to watchedResume(profileId)
                ),
                "playback" to mapOf("info" to mapOf("videoId" to id, "type" to type,
                    "playbackType" to if (item["live"] == true) "LIVE" else "VOD"),
                    // Scrub thumbnails of a title with a length: BIF files, SD and HD.
                    "bifUrl" to item["duration"]?.let { "$baseUrl/bif/$id-sd.bif" }, "bifHdUrl" to item["duration"]?.let { "$baseUrl/bif/$id-hd.bif" }),
                "links" to mapOf("playback" to "$baseUrl/play/api/v3/play", "related" to "private/related?asset=$id",
                    "autoPlay" to nextEpisode(id)?.let { "$landing/up-next?asset=$id" })
            ),
            "posX" to position, "posY" to 0, "categoryLabel" to (item["title"] ?: "")
        )
    }

    /** A title's buttons: watch, and for movies and shows the watchlist toggle, on when the profile's list holds it. */
    private fun buttons(id: String, type: String, profileId: String?): List<Map<String, Any?>> =
        listOf(mapOf("type" to "main", "title" to "Watch")) + if (type != "movie" && type != "show") emptyList() else
            listOf(mapOf("type" to "watchlist", "title" to "Watchlist", "isSelected" to (profileId?.let { watchlists[it] }.orEmpty().contains(id))))

    @Suppress("UNUSED_PARAMETER")
    private fun watchedResume(profileId: String?): Map<String, Any?>? = null

    private fun genreTile(genreId: String): Map<String, Any?> {
        val genre = list("genres").first { it["id"] == genreId }
        val url = "$baseUrl/api/v1/content/types/landing/names/movies?genre=$genreId"
        return mapOf("tile" to true, "contentType" to "genre", "links" to mapOf("url" to url),
            "data" to mapOf("id" to genreId, "type" to "genre", "contentType" to "genre",
                "clickthrough" to mapOf("type" to "movies-genre", "title" to genre["title"], "url" to url, "genre" to genreId),
                "contentDisplay" to mapOf("title" to mapOf("value" to genre["title"], "text" to genre["title"]))),
            "posY" to 0, "categoryLabel" to genre["title"])
    }

    private fun surpriseTile(): Map<String, Any?> {
        val url = "$baseUrl/api/v1/content/types/landing/names/surprise-me?evaluate=5"
        return mapOf("tile" to true, "contentType" to "surprise", "links" to mapOf("surpriseMe" to url, "surpriseMeUrl" to url),
            "data" to mapOf("id" to "surprise", "type" to "surprise", "contentType" to "surprise",
                "contentDisplay" to mapOf("title" to mapOf("value" to "Surprise Me", "text" to "Surprise Me"),
                    "images" to mapOf("tileUrl" to "$baseUrl/images/surprise.png"))),
            "posY" to 0, "categoryLabel" to "Surprise Me")
    }

    private fun collectionTile(id: String): Map<String, Any?> {
        val collection = list("collections").first { it["id"] == id }
        val url = "$baseUrl/api/v1/content/types/landing/names/collection?collection=$id"
        return mapOf("tile" to true, "contentType" to "collection", "links" to mapOf("url" to url),
            "data" to mapOf("id" to id, "type" to "collection", "contentType" to "collection",
                "clickthrough" to mapOf("type" to "collection", "title" to collection["title"], "url" to url, "collection" to id),
                "contentDisplay" to mapOf("title" to mapOf("value" to collection["title"], "text" to collection["title"]),
                    "images" to mapOf("tileUrl" to "$baseUrl/images/$id.png"))),
            "posY" to 0, "categoryLabel" to collection["title"])
    }

    private fun seasonTile(show: Map<String, Any?>, season: Map<String, Any?>, position: Int, chosen: Int): Map<String, Any?> {
        val number = (season["number"] as Double).toInt()
        val url = "$baseUrl/api/v1/content/types/landing/names/show?show=${show["id"]}&season=$number"
        return mapOf("contentType" to "season", "links" to mapOf("url" to url),
            "data" to mapOf("id" to "${show["id"]}-s$number", "type" to "season", "contentType" to "season",
                "clickthrough" to mapOf("type" to "show", "title" to "Season $number", "url" to url,
                    "show" to show["id"], "season" to "$number"),
                "contentDisplay" to mapOf("title" to mapOf("value" to "Season $number", "text" to "Season $number"),
                    "editorialLabel" to "Season $number", "tagLabel" to mapOf("title" to "Season $number", "isEnabled" to (number == chosen)))),
            "posX" to position, "posY" to 0, "categoryLabel" to "Season $number")
    }

    // ---- catalogue access ----

    @Suppress("UNCHECKED_CAST")
    private fun list(key: String): List<Map<String, Any?>> = catalogue[key] as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    private fun list(from: Map<String, Any?>, key: String): List<Map<String, Any?>> =
        from[key] as? List<Map<String, Any?>> ?: emptyList()

    private fun strings(value: Any?): List<String> = (value as? List<*>)?.filterIsInstance<String>().orEmpty()

    private fun item(id: String): Map<String, Any?>? = list("items").firstOrNull { it["id"] == id }

    private fun episode(id: String): Map<String, Any?>? = list("items").firstNotNullOfOrNull { show ->
        list(show, "seasons").flatMap { list(it, "episodes") }.firstOrNull { it["id"] == id }
            ?.let { it + ("type" to "episode") + ("showId" to show["id"]) }
    }

    /** Paths in the config files ("/images/...") are served here, so they get this address. */
    private fun absolute(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.mapValues { absolute(it.value) }
        is List<*> -> value.map(::absolute)
        is String -> if (value.startsWith("/")) baseUrl + value else value
        else -> value
    }

    private fun bearer(request: RecordedRequest) = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun newToken(prefix: String) = "$prefix-${UUID.randomUUID()}"

    private fun ok(body: Any?, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(anyAdapter.toJson(body))

    /** Error bodies have the shape the app reads (APIError: message, status). */
    private fun error(code: Int, message: String) = ok(mapOf("message" to message, "status" to code), code)

    /**
     * A BIF file of the thumbnails of title [id]'s stream, one frame a quarter of its length: a 64-byte
     * header (magic, version 0, image count, time per frame, reserved), the index of (frame number, offset)
     * ending in 0xffffffff and the end offset, then each frame as a 1x1 PNG of one colour of [FRAME_COLOURS].
     */
    private fun bif(id: String): ByteArray {
        val seconds = ((item(id) ?: episode(id))?.get("duration") as? Double) ?: 1.0
        val frames = FRAME_COLOURS.map { colour ->
            val image = java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, colour) }
            java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        }
        val header = 64
        var offset = header + (frames.size + 1) * 8
        return Buffer().apply {
            write(byteArrayOf(0x89.toByte(), 'B'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte(), 0x0d, 0x0a, 0x1a, 0x0a))
            writeIntLe(0); writeIntLe(frames.size); writeIntLe((seconds * 1000 / frames.size).toInt()); write(ByteArray(44))
            frames.forEachIndexed { i, frame -> writeIntLe(i); writeIntLe(offset); offset += frame.size }
            writeIntLe(-1); writeIntLe(offset)
            frames.forEach { write(it) }
        }.readByteArray()
    }

    // ---- the clear HLS stream every title plays ----

    /**
     * /stream/<id>.m3u8: the title's media playlist of 10 s fragmented-MP4 segments over its length
     * (10 s when it has none), as a real backend streams HLS; /stream/<id>/init.mp4 and
     * /stream/<id>/<n>.m4s: its init segment and segments, silent 8 kHz 16-bit mono PCM ("sowt").
     */
    private fun stream(segments: List<String>): MockResponse {
        val id = segments[1].removeSuffix(".m3u8")
        val item = item(id) ?: episode(id) ?: return error(404, "No asset $id")
        val seconds = ((item["duration"] as? Double) ?: 0.0).toInt().coerceAtLeast(10)
        if (segments.size == 2) {
            val text = StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                .append("#EXT-X-MAP:URI=\"$id/init.mp4\"\n")
            for (n in 0 until (seconds + 9) / 10) text.append("#EXTINF:${minOf(10, seconds - n * 10)}.0,\n$id/$n.m4s\n")
            return MockResponse().setHeader("Content-Type", "application/x-mpegURL").setBody(text.append("#EXT-X-ENDLIST\n").toString())
        }
        val body = if (segments[2] == "init.mp4") initSegment() else {
            val n = segments[2].removeSuffix(".m4s").toIntOrNull() ?: return error(404, "No segment")
            mediaSegment(n, minOf(10, seconds - n * 10) * 8000)
        }
        return MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(body))
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val content = parts.fold(ByteArray(0)) { all, part -> all + part }
        return Buffer().writeInt(8 + content.size).writeUtf8(type).write(content).readByteArray()
    }

    private fun ints(vararg values: Int) = Buffer().apply { values.forEach { writeInt(it) } }.readByteArray()

    /** The unity matrix of movie and track headers. */
    private val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)

    private fun initSegment(): ByteArray {
        val sampleEntry = box("sowt", ByteArray(6), byteArrayOf(0, 1), ByteArray(8),
            byteArrayOf(0, 1, 0, 16, 0, 0, 0, 0), ints(8000 shl 16))
        val stbl = box("stbl", box("stsd", ints(0, 1), sampleEntry), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
            box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)))
        val minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl)
        val mdia = box("mdia", box("mdhd", ints(0, 0, 0, 8000, 0), byteArrayOf(0x55, 0xC4.toByte(), 0, 0)),
            box("hdlr", ints(0, 0), "soun".toByteArray(), ByteArray(13)), minf)
        val trak = box("trak", box("tkhd", ints(7, 0, 0, 1, 0, 0, 0, 0, 0), byteArrayOf(1, 0, 0, 0), matrix, ints(0, 0)), mdia)
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000), byteArrayOf(1, 0, 0, 0), ByteArray(8), matrix, ByteArray(24), ints(2))
        return box("ftyp", "iso6".toByteArray(), ints(0), "iso6mp41".toByteArray()) +
            box("moov", mvhd, trak, box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0))))
    }

    /** Segment [n]: [samples] silent samples from n x 10 s, in samples of 0.1 s (800 samples, 1600 bytes). */
    private fun mediaSegment(n: Int, samples: Int): ByteArray {
        fun moof(dataOffset: Int) = box("moof", box("mfhd", ints(0, n + 1)), box("traf",
            box("tfhd", ints(0x020018, 1, 800, 1600)), box("tfdt", ints(0x01000000, 0, n * 80000)),
            box("trun", ints(0x000001, samples / 800, dataOffset))))
        val size = moof(0).size
        return moof(size + 8) + box("mdat", ByteArray(samples * 2))
    }

    companion object {
        /** The colour of each thumbnail of the stand-in's BIF files, in order. */
        val FRAME_COLOURS = listOf(0xCC0000, 0x00CC00, 0x0000CC, 0xCCCC00)

        /** A 1x1 grey PNG for every tile, avatar and header image. */
        val PIXEL: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        )
    }
}
