/*
 * Runs the app's Retrofit interfaces against a local HTTP backend that is started for each test
 * and stopped after it. It checks that page, profile, watchlist and play responses parse into the
 * app's models and carry the expected status codes. setUp builds one OkHttpClient whose
 * interceptor reads the mutable token field on every request. A test therefore signs in part way
 * through just by assigning token, and its earlier calls go out without an Authorization header.
 * The last test wires the metadata and profile repository classes together to check that they
 * resolve the profile address from cached metadata.
 */
package app.api

import android.content.Context
import app.config.MetadataStorage
import app.content.model.CarouselType
import app.environment.EnvironmentPrefs
import app.playback.MetadataCoordinator
import app.playback.ProfileRepository
import au.com.velsarex.network.model.BaseUrls
import au.com.velsarex.network.model.Metadata
import au.com.velsarex.network.model.Ads
import au.com.velsarex.network.model.Application
import au.com.velsarex.network.model.Capabilities
import au.com.velsarex.network.model.Device
import au.com.velsarex.network.model.OS
import au.com.velsarex.network.model.PlayRequest
import au.com.velsarex.network.model.Player
import au.com.velsarex.network.model.Preference
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.Session
import backend.StandInBackend
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's REST interfaces and models read the backend stand-in through Retrofit, OkHttp, the Moshi
 * converter and the Rx call adapter, as the app's client is built.
 */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * JUnit creates a new test instance per method, so each test starts a fresh backend with its
     * initial data, such as the two profiles Sam and Kit.
     */
    private val backend = StandInBackend()
    /**
     * Null means no Authorization header; tests assign backend.issueToken() only after checking
     * what an unsigned call gets.
     */
    private var token: String? = null
    /**
     * The landing-pages prefix; base is derived from it, so it must be set before base is read.
     */
    private lateinit var landing: String
    private lateinit var homeApi: HomeApi
    private lateinit var profileApi: ProfileApi
    private lateinit var videoService: VideoService
    private lateinit var metadataApi: MetadataApi

    @Before
    fun setUp() {
        val base = backend.start()
        landing = "$base/api/v1/content/types/landing/names"
        // Stands in for the auth interceptor: the bearer token on every request once signed in.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // The token is read per request, not when the client is built, so assigning token
            // later in a test affects only the calls made after it.
            chain.proceed(token?.let { request.newBuilder().header("Authorization", "Bearer $it").build() } ?: request)
        }.build()
        // The Rx adapter lets the interfaces return Observable, Single and Completable, which the
        // tests read with blocking calls; KotlinJsonAdapterFactory lets Moshi build the Kotlin
        // model classes by reflection, honouring their default values.
        val retrofit = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
        homeApi = retrofit.create(HomeApi::class.java)
        profileApi = retrofit.create(ProfileApi::class.java)
        videoService = retrofit.create(VideoService::class.java)
        metadataApi = retrofit.create(MetadataApi::class.java)
    }

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun pagesParseIntoCarouselsAndAShowListsItsSeasonsAndEpisodes() {
        // The home page's first category must be the hero carousel; categories!! fails the test if
        // the page parsed without categories.
        val home = homeApi.getContentPageData("$landing/home?evaluate=5").blockingFirst()
        val hero = home.categories!!.first()
        assertEquals(CarouselType.HERO, hero.type)
        assertEquals("The Quiet Harbour", hero.contents.first().contentData?.display?.title?.value)

        // The show page lists its seasons as a TAGS carousel and its episodes in a category whose
        // id is the show id followed by -episodes.
        val show = homeApi.getContentPageData("$landing/show?show=s1&season=2").blockingFirst()
        val seasons = show.categories!!.first { it.type == CarouselType.TAGS }.contents
        assertEquals(listOf("Season 1", "Season 2"), seasons.map { it.categoryLabel })
        val episodes = show.categories!!.first { it.id == "s1-episodes" }.contents
        assertEquals(listOf("New Owners", "Street Party"), episodes.map { it.contentData?.clickThrough?.title })

        // Two titles match harbour. A query with no match still returns one category, with a
        // result count of zero and no contents.
        val found = homeApi.getContentPageData("$base/api/v1/search/types/landing?q=harbour").blockingFirst()
        assertEquals(2, found.categories!!.single().contents.size)
        val none = homeApi.getContentPageData("$base/api/v1/search/types/landing?q=zzz").blockingFirst().categories!!.single()
        // Comparing a pair checks both values at once and reports both on a mismatch.
        assertEquals(0 to 0, none.resultCount to none.contents.size)
    }

    @Test
    fun profilesAreListedCreatedWithTheirOwnTokenAndDeleted() {
        // The backend starts with two profiles; the created one, read back at its own address,
        // carries a token.
        assertEquals(listOf("Sam", "Kit"), profileApi.getProfiles(landing).blockingFirst().map { it.name })
        val created = profileApi.createProfile(landing, Profile(name = "Jo", avatarId = "a3")).blockingFirst()
        assertNotNull(profileApi.getProfile("$landing/${created.id}").blockingFirst().token)

        // The delete is sent signed in; afterwards the list is back to the two starting profiles.
        token = backend.issueToken()
        profileApi.deleteProfile("$base/profile/user/profile/type/ares/${created.id}").blockingAwait()
        assertEquals(2, profileApi.getProfiles(landing).blockingFirst().size)
    }

    @Test
    fun watchlistNeedsTheTokenAndIsKeptPerProfile() {
        // An asset the backend does not know answers 404, which reaches the test as an
        // HttpException captured by runCatching.
        val unknown = runCatching { homeApi.getContentPageData("$landing/movies?asset=none").blockingFirst() }
        assertEquals(404, (unknown.exceptionOrNull() as HttpException).code())
        // Adding to the watchlist with no token is refused with 401.
        val anonymous = runCatching { homeApi.postHomeEvent("$base/api/v1/private/watchlist/m1?profile=p1").blockingAwait() }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())

        token = backend.issueToken()
        homeApi.postHomeEvent("$base/api/v1/private/watchlist/m1?profile=p1").blockingAwait()
        // Reads one profile's watchlist page as content ids; p2 stays empty after p1 adds m1, so
        // the list is kept per profile.
        fun watchlist(profile: String) = homeApi.getContentPageData("$landing/watchlist?evaluate=5&profile=$profile")
            .blockingFirst().categories!!.single().contents.map { it.contentData?.id }
        assertEquals(listOf("m1"), watchlist("p1"))
        assertEquals(emptyList<String>(), watchlist("p2"))
        homeApi.deleteHomeItem("$base/api/v1/private/watchlist/m1?profile=p1").blockingAwait()
        assertEquals(emptyList<String>(), watchlist("p1"))
    }

    @Test
    fun playAnswersWithAServedStreamAndRefusesAGeoBlockedTitle() {
        token = backend.issueToken()
        // Every play call sends the same device, player and session details; only the asset id
        // varies.
        fun play(assetId: String) = videoService.postPlayRequest("$base/play/api/v3/play", "sub-token", PlayRequest(
            assetId, Device(), Application(), OS(), Player("exoplayer", "2.19.1"), Capabilities(), Ads(),
            Session("playback", 0), Preference(false, false, "HD")
        )).blockingGet()

        // s1e1 is served with a single stream whose manifest lies under the backend's base, and
        // its last marker is the credits.
        val result = play("s1e1")
        val stream = result.streams!!.single()
        assertEquals("$base/stream/s1e1.m3u8", stream.manifest)
        assertEquals("credits", result.metadata?.markers?.last()?.type)
        assertNotNull(result.playerEventRequest?.uri)
        // m3 is refused with 403 even though a token is set.
        val blocked = runCatching { play("m3") }
        assertEquals(403, (blocked.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun profileRepositoryReadsAtTheCachedMetadatasProfileAddress() {
        // The cached metadata (pointing at the stand-in) wins over the bundled copy.
        val storage = object : MetadataStorage {
            override fun saveMetadata(metadata: Metadata) = Unit
            // Only the cached copy points at the backend; the bundled profile address sits under a
            // domain that cannot resolve, so a successful fetch shows that the cached copy was
            // used.
            override fun loadCachedMetadata() = Metadata(BaseUrls(api = "$base/api/", profile = "$base/profile/", play = "$base/play"))
            override fun loadBundledMetadata() = Metadata(BaseUrls(profile = "http://bundled.invalid/"))
        }
        val app = RuntimeEnvironment.getApplication()
        // The true argument enables the environment override, as EnvironmentPrefsTest checks.
        val environment = EnvironmentPrefs(app.getSharedPreferences(EnvironmentPrefs.PREFS_NAME, Context.MODE_PRIVATE), true)
        val metadataManager = ResourceConfig(app, MetadataCoordinator(metadataApi, storage), environment, Moshi.Builder().build())
        val repository = ProfileRepository(profileApi, metadataManager)

        // The repository goes through the same client, so it gets 401 until the token is assigned.
        val anonymous = runCatching { repository.fetchProfile("p1").blockingFirst() }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())
        token = backend.issueToken()
        val profile = repository.fetchProfile("p1").blockingFirst()
        assertEquals("Sam", profile.name)
        assertNotNull(profile.token)
    }

    /**
     * Everything in landing before /api/, that is, the backend's scheme, host and port.
     */
    private val base get() = landing.substringBefore("/api/")
}
