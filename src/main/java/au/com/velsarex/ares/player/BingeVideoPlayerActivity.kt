/*
 * Shows a full-screen player for one binge video whose id arrives in the launching intent.
 * onCreate injects dependencies, inflates the layout and passes the intent to handleIntent.
 * handleIntent builds a PlayerFragment with its arguments and gives it a HUD, a visibility
 * listener, an up-next overlay factory and a playback stats listener. It then places the fragment
 * in the root view and links it to the cast presenter. Playback stats become watch sessions kept
 * in the view model's rateUsRepository, and a new intent rebuilds the player the same way after a
 * short delay.
 */
package au.com.velsarex.ares.player

import app.playback2.UpNextSelectionAction
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.commit
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.main.MainActivity
import cast.CastPresenter
import app.cast2.CastManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.analytics.PlaybackStats
import app.content.model2.NextVideoModel
import app.content.model2.PlaybackModel
import app.content.model2.PlayerIDModel
import databinding.ActivityBingeVideoPlayerBinding
import details.DetailsViewModel
import app.home.MultiCaseHandler
import app.hud.ClickListener
import app.hud.HudContainerFragment
import app.hud.UpNextTileView
import app.media.loadImage
import logging.Logger
import app.binge.model.BingeVideoId
import model.BingeVideoMetadataModel
import app.pip.AutoplayMode
import app.pip.PipActivity
import pip.PlayerFragment
import player.ui.OverlayViewFactory
import player.ui.PlaybackStatsListener2
import player.ui.PlayerViewListener
import playerconfig.ControlsConfig
import playerconfig.PlayerViewConfig
import config.ViewSettings
import app.locale.UiThreadUtil
import app.ui.util.setTextOrHide as bindText
import app.player.upnext.UpNextMetadataView
import viewmodel.ViewModelFactory
import valsarex.ValsaRexStats
import valsarex.CustomerSubscription as ValsaRexType
import javax.inject.Inject

class BingeVideoPlayerActivity : PipActivity() {

    /**
     * Set by App.app.component.inject in onCreate; viewModel needs this factory on its first
     * access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DetailsViewModel>

    @Inject
    lateinit var castManager: CastManager

    private val viewModel: DetailsViewModel by viewModels { viewModelFactory }

    /**
     * Created on first use in handleIntent, after injection has set castManager; handleIntent then
     * replaces its castManager with a PlayerCastListener.
     */
    private val castBridge by lazy { CastPresenter(castManager) }

    /**
     * A val, so getPipMode always reports PLAYING.
     */
    private val playState = AutoplayMode.PLAYING

    override fun getPipMode(): AutoplayMode = playState

    /**
     * Only a new destination starts MainActivity; otherwise nothing happens here.
     */
    override fun notifyFinish(newDestination: Boolean) {
        if (newDestination) {
            startActivity(Intent(this@BingeVideoPlayerActivity, MainActivity::class.java))
        }
    }

    object Launcher {
        /**
         * The key "arg_asset" must match the one handleIntent reads. NEW_TASK is needed because
         * the context is the application, not an activity.
         */
        fun start(context: App, bingeVideoID: BingeVideoId) {
            val intent = Intent(context, BingeVideoPlayerActivity::class.java)
            intent.putExtra("arg_asset", bingeVideoID)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything
        // restored there can reach viewModel.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ActivityBingeVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleIntent(intent)
        // Logout events are observed for as long as this activity's lifecycle is active.
        viewModel.logoutEvents.observe(this, MultiCaseHandler(this, 1))
    }

    private fun handleIntent(intent: Intent?) {
        // Without an id the activity finishes and no player is built.
        val bingeVideoId = intent?.getParcelableExtra<BingeVideoId>("arg_asset")
        if (bingeVideoId == null) {
            finish()
            return
        }

        // The player's view config (read by the player fragment under "arg_view_config"): the
        // controller hides after 10 s and up next follows the profile's setting; every other part
        // keeps its default. The player's configs carry no subscription state, so
        // isPayingSubscriber is not part of it.
        val viewConfig = {
            PlayerViewConfig(playerControls = ControlsConfig(showTimeoutMs = 10000),
                settings = ViewSettings(viewModel.userPreferenceRepository.isUpNextEnabled))
        }
        // The related list is always empty here; it is copied into an ArrayList because
        // putParcelableArrayList takes only that type.
        val relatedAssetsList = emptyList<BingeVideoId>()
        val playerFragment = PlayerFragment()
        val bundle = Bundle()
        bundle.putParcelable("arg_asset_id", bingeVideoId)
        bundle.putParcelableArrayList("arg_related_assets_list", ArrayList(relatedAssetsList))
        // viewConfig is a lambda, so the up-next setting is read at this point, when the bundle is
        // filled.
        bundle.putParcelable("arg_view_config", viewConfig())
        playerFragment.arguments = bundle

        val hudFragment = HudContainerFragment()
        // The HUD is attached through the fragment's controller before the fragment is added; old
        // views in the HUD container are removed first, a step skipped when the container or its
        // view group is null.
        val hudController = playerFragment.hudController
        hudController.hudFragment = hudFragment
        hudController.hudContainer?.viewGroup?.removeAllViews()
        hudController.showHud(hudFragment)

        playerFragment.playerViewListener = object : PlayerViewListener {
            // videoID must be a BingeVideoId or null: a null id leaves uiState unchanged, and any
            // other type throws at the cast.
            override fun onShow(playerID: PlayerIDModel) {
                (playerID.videoID as BingeVideoId?)?.let {
                    viewModel.uiState.value = it
                }
            }

            override fun onHide(playerID: PlayerIDModel) {
            }
        }
        playerFragment.overlayViewFactory = object : OverlayViewFactory {
            override fun createOverlay(
                tileData: NextVideoModel,
                onClick: UpNextSelectionAction
            ): View {
                val view = UpNextTileView(this@BingeVideoPlayerActivity)
                val binding = view.binding
                binding.itemUpNextTileTitle.bindText(tileData.nextContent.title)
                binding.itemUpNextTileDescription?.bindText(tileData.nextContent.subtitle)
                // With a quality badge the editorial text gets a " . " suffix, so "Drama" becomes
                // "Drama . "; without one it is shown as is.
                val description =
                    if (tileData.qualityBadgeImageUrl.isNotEmpty()) tileData.nextContent.editorial + " . "
                    else tileData.nextContent.editorial
                binding.itemUpNextEditorialText.bindText(description)
                if (tileData.qualityBadgeImageUrl.isNotEmpty()) {
                    binding.itemUpNextQualityBadge.visibility = View.VISIBLE
                    binding.itemUpNextQualityBadge.loadImage(tileData.qualityBadgeImageUrl)
                } else {
                    binding.itemUpNextQualityBadge.visibility = View.GONE
                }
                // Both placeholder and error image are tile_default, so a missing or failing image
                // URL still shows the default tile.
                Glide.with(binding.itemUpNextVideoTile)
                    .load(tileData.nextContent.imageUrl)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.tile_default)
                            .error(R.drawable.tile_default)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.itemUpNextVideoTile)
                binding.itemUpNextVideoTile.setOnClickListener(
                    ClickListener(
                        0,
                        onClick,
                        tileData
                    )
                )
                return view
            }

            override fun createControls(metaData: PlaybackModel): View {
                val upNextMetadataView = UpNextMetadataView(this@BingeVideoPlayerActivity)
                val seriesTitle = metaData.contentModel.title
                val episodeTitle = metaData.contentModel.subtitle
                // The metadata must be a BingeVideoMetadataModel or the cast throws. A feature
                // film hides the title row and shows the series title as subtitle; otherwise both
                // title and episode subtitle show.
                val bingeVideoMetadataMedia = metaData.contentModel.videoMetadata as BingeVideoMetadataModel
                val isMovie = bingeVideoMetadataMedia.isFeatureFilm
                val binding = upNextMetadataView.binding
                binding.titleTextView.visibility = if (isMovie) View.GONE else View.VISIBLE
                if (isMovie) {
                    binding.subtitleTextView.text = seriesTitle
                } else {
                    binding.titleTextView.text = seriesTitle
                    binding.subtitleTextView.text = episodeTitle
                }
                return upNextMetadataView
            }
        }
        playerFragment.playbackStatsListener = object : PlaybackStatsListener2 {
            override fun onPlaybackStats(playbackStats: PlaybackStats) {
                val repository = viewModel.rateUsRepository
                // Each report becomes one session of play-and-wait time, rebuffer time, paid or
                // free tier, and whether any fatal error occurred; for example, fatalErrorCount 2
                // gives true.
                val session = ValsaRexStats(
                    playbackStats.totalPlayAndWaitTimeMs,
                    playbackStats.totalRebufferTimeMs,
                    if (viewModel.isPayingSubscriber) ValsaRexType.PAID else ValsaRexType.FREE,
                    playbackStats.fatalErrorCount > 0
                )
                Logger.instance.log("Add new watch session $session")
                repository.sessionStatsList.add(session)
                // A copy of the list is published, so later adds to sessionStatsList don't change
                // what subscribers already received.
                repository.sessionStatsSubject.onNext(repository.sessionStatsList.toList())
            }
        }

        // When the manager already holds a fragment with this fragment's id, the top back stack
        // entry is popped before the replace.
        val fragment = supportFragmentManager.findFragmentById(playerFragment.id)
        if (fragment != null) {
            supportFragmentManager.popBackStack()
        }

        supportFragmentManager.commit {
            replace(R.id.activity_root, playerFragment)
        }
        // The presenter is pointed at the player fragment before being attached to it.
        castBridge.castManager = PlayerCastListener(playerFragment)
        playerFragment.attachCastPresenter(castBridge)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // The new intent is handled 200 ms later through UiThreadUtil, rebuilding the player from
        // it.
        UiThreadUtil.runDelayed(200) {
            handleIntent(newIntent)
        }
    }

    companion object {
        const val DEFAULT_ID = 0

    }
}
