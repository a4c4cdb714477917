/*
 * Shows the synopsis panel of the video player HUD and the watchlist plus button. Dependencies are
 * injected in onCreate, and both view models are then created lazily on first use. onCreateView
 * keeps the view bindings, and onViewCreated subscribes both observers to the view's lifecycle.
 * The HUD view model belongs to this fragment, while the video player view model is shared through
 * the hosting activity.
 */
package app.hud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import app.binding.FragmentHudSynopsisBinding
import app.home.MultiCaseObserver
import app.binding.FragmentHudSynopsisBinding as ItemSynopsisCastItemBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import base.AppContext
import base.BaseFragment
import common.ViewModelFactory
import hudmodel.HudVM
import javax.inject.Inject
import navigation.Navigator
import player.VideoPlayerActivityVM

class HudSynopsisFragment : BaseFragment(R.layout.fragment_hud_synopsis) {

    @Inject
    lateinit var videoPlayerActivityVMFactory: ViewModelFactory<VideoPlayerActivityVM>
    /**
     * Scoped to the activity, so this fragment reads the same instance the player activity and its
     * other fragments use.
     */
    private val videoPlayerViewModel: VideoPlayerActivityVM by lazy {
        ViewModelProvider(requireActivity(), videoPlayerActivityVMFactory)
                .get(VideoPlayerActivityVM::class.java)
    }

    @Inject
    lateinit var hudVMFactory: ViewModelFactory<HudVM>
    /**
     * Scoped to this fragment, so it is recreated along with it; reading it before onCreate has
     * run injection fails because the factory is still unset.
     */
    internal val hudViewModel: HudVM by lazy {
        ViewModelProvider(this, hudVMFactory)
                .get(HudVM::class.java)
                .also { registerViewModel(it) }
    }

    @Inject
    lateinit var navigator: Navigator

    var expanded: Boolean = false

    /** Whether the asset shown is in the profile's watchlist; the plus button toggles it. */
    var isInWatchlist: Boolean = false

    internal var binding: FragmentHudSynopsisBinding by viewLifecycleAwareProperty()
    internal var castBinding: ItemSynopsisCastItemBinding by viewLifecycleAwareProperty()

    /**
     * Read once at construction from the application-wide context, so AppContext.instance must
     * already be set before this fragment is created.
     */
    internal val titleTextSize = AppContext.instance.resources.getDimension(R.dimen.textSize_s)
    internal val horizontalSpacing: Double = AppContext.instance.resources.getDimensionPixelSize(R.dimen.spacing_m).toDouble()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factories and navigator are set before
        // anything in the base class can touch the lazy view models.
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout comes from the base class constructor argument; if the base returns no view,
        // no binding is stored and null is passed on.
        super.onCreateView(inflater, container, savedInstanceState)?.let { childView ->
            val binding = FragmentHudSynopsisBinding.bind(childView)
            this.binding = binding

            // The cast views live inside the synopsis layout's root
            val castBinding = ItemSynopsisCastItemBinding.bind(this.binding.root)
            this.castBinding = castBinding
            return childView
        }

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use viewLifecycleOwner, so they are dropped when the view is destroyed
        // and do not reach stale bindings while the fragment itself lives on.
        hudViewModel.hud.observe(viewLifecycleOwner, MultiCaseObserver(this, 3))

        videoPlayerViewModel.videoItem.observe(viewLifecycleOwner, ViewStateObserver(this, 0))
    }

    /**
     * Touches binding, so it may only be called while the view exists. It shows the tick icon when
     * the asset is in the watchlist and the plus icon otherwise.
     */
    internal fun updateAddButton(isInWatchlist: Boolean) {
        when (isInWatchlist) {
            true -> binding.hudPlusButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_31_tick))
            false -> binding.hudPlusButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_17_plus))
        }
    }
}
