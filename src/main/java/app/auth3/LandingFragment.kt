/*
 * Builds the landing screen from a landing configuration, read as JSON from a cached preference
 * or, failing that, from a bundled raw resource, and parsed with Moshi. The parsed config fills a
 * spannable footer, the title and the header image list of ProfileSelectionViewModel.
 * ObserverDispatcher turns that view model's currentImage LiveData into fading ImageSwitcher
 * images. onCreate must inject before the lazy view model is first read in onViewCreated, because
 * the view model needs the injected factory. LoginErrorHandler calls showError to reveal a retry
 * layout.
 */
package app.auth3

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import au.com.velsarex.ares.databinding.FragmentLandingPageBinding
import au.com.velsarex.network.model.landing.LandingConfig
import au.com.velsarex.network.model.landing.LandingFooter
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import app.auth.AuthRepository
import base.BackPressHandler
import base.BaseFragment
import com.squareup.moshi.JsonDataException
import analytics.Resource
import analytics.ViewModelProviderFactory
import common.boldFontSpan
import common.mediumFontSpan
import common.normalFontSpan
import analytics.toScreenTracking
import java.io.IOException
import javax.inject.Inject
import logging.Logger
import app.navigation.MainNavigator
import profiles.ProfileSelectionViewModel
import events.ScreenEvent
import typography.FontType

/**
 *  Landing page fragment showing rotating header images, a title and a footer.
 */
class LandingFragment : BaseFragment(R.layout.fragment_landing_page), BackPressHandler {

    var binding by viewLifecycleAwareProperty<FragmentLandingPageBinding>()
    /**
     * Built on first access in onViewCreated, after injection has run. Because it is lazy,
     * registerViewModel runs once per fragment instance.
     */
    val viewModel by lazy {
        val viewModel = ViewModelProvider(this, landingVMFactory).get(ProfileSelectionViewModel::class.java)
        registerViewModel(viewModel)
        viewModel
    }

    @Inject
    lateinit var router: AuthRepository

    @Inject
    lateinit var navigator: MainNavigator

    @Inject
    lateinit var landingVMFactory: ViewModelProviderFactory<ProfileSelectionViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        App.app.component.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentLandingPageBinding.inflate(inflater)
        binding = view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use the cached landing config, falling back to the bundled one
        val configStorage = viewModel.configStorage
        val configStore = configStorage.resourcesRepository
        val rawJson = configStorage.readRawResource(R.raw.binge_landing)
        // getString defaults to an empty string, so a missing key and an empty stored value both
        // fall back to the bundled JSON.
        val cachedJson = configStore.preferences.getString("landingConfigData", "")
        val json = if (cachedJson.isNullOrEmpty()) rawJson else cachedJson
        // A JsonDataException or an IOException (which covers Moshi's JsonEncodingException) gives
        // null, and so does a JSON null literal. A null config keeps the default title and leaves
        // the images untouched.
        val storedConfig = try {
            configStore.moshi.adapter(LandingConfig::class.java).fromJson(json)
        } catch (e: JsonDataException) {
            Logger.error(e, "Unable to deserialize malformed JSON string")
            null
        } catch (e: IOException) {
            Logger.error(e, "Exception deserializing JSON string")
            null
        }

        val config = storedConfig?.let {
            val footer = it.footer?.let { storedFooter ->
                LandingFooter(
                    storedFooter.url?.removePrefix("https://")?.removeSuffix("/"),
                    storedFooter.texts
                )
            }
            LandingConfig(footer, it.headerImages, it.label, it.title)
        }

        binding.landingFooterButton.apply {
            val landingFooterText = config?.footer?.texts
            val footer = SpannableStringBuilder()
            // Each piece is appended with its span plus one space, so pieces A and B build "A B "
            // and removeSuffix shows "A B". The button is made visible only when there is at least
            // one piece.
            if (!landingFooterText.isNullOrEmpty()) {
                landingFooterText.map {
                    val fontStyle = when (it.fontType) {
                        FontType.NORMAL -> normalFontSpan
                        FontType.BOLD -> boldFontSpan
                        FontType.MEDIUM -> mediumFontSpan
                        else -> normalFontSpan
                    }
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from covering the space appended
                    // right after it.
                    footer.append(
                        it.text,
                        fontStyle,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                        .append(" ".repeat(1))
                }
                visibility = View.VISIBLE
                text = footer.removeSuffix(" ")
            }
        }

        // Update portrait images if available
        val headerImages = config?.headerImages?.portraitImages
        if (headerImages != null) {
            viewModel.imageUrls = headerImages
            val imageCount = headerImages.size
            viewModel.imageCount = imageCount
            // LiveData hands its latest value to an observer when that observer becomes active, so
            // setting it before the observer below registers still loads the first image. An
            // out-of-range imageIndex gives Success(null).
            viewModel._currentImage.value =
                Resource.Success(viewModel.imageUrls.getOrNull(viewModel.imageIndex))
            // A single image has nothing to rotate, so the timer is disposed. An empty list does
            // not dispose it.
            if (imageCount == 1) {
                viewModel.imageTimer.dispose()
            }
        }

        // Update image switcher with animated transitions
        binding.landingHeaderImageSwitcher.apply {

            // Set factory that creates the switcher's views
            setFactory(ImageViewFactory(this@LandingFragment))

            // Set fade animations for image transitions
            setInAnimation(requireContext(), android.R.anim.fade_in)
            setOutAnimation(requireContext(), android.R.anim.fade_out)

            // Observe the current image URL and load it into the switcher
            viewModel.currentImage.observe(viewLifecycleOwner, ObserverDispatcher(this@LandingFragment, 0))

        }

        binding.landingTitleTextView.apply {
            text = config?.title?.text ?: getString(R.string.landing_title_text)
        }

        binding.landingCtaButton.setOnClickListener(ClickHandler(this@LandingFragment, 0))

        // Observe profile errors
        viewModel.profilesState.observe(viewLifecycleOwner, LiveDataObserver(this, 0))

        // A missing mapping or landing entry is tracked as ScreenEvent.EMPTY, so trackScreen runs
        // on every onViewCreated.
        val screenData = viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.landingScreen
        viewModel.analyticsManager.trackScreen(screenData?.toScreenTracking() ?: ScreenEvent.EMPTY)
    }

    /**
     * Only reveals the error layout; nothing here hides it again, and retry just calls
     * loadProfiles.
     */
    fun showError() {
        val message = getString(R.string.error_invalid_response)
        val buttonText = getString(R.string.retry)
        val buttonAction: () -> Unit = {
            viewModel.loadProfiles()
        }

        binding.landingErrorLayout.apply {
            visibility = View.VISIBLE
            titleText = ""
            errorMessage = message
            errorButtonText = buttonText
            setErrorButtonAction(buttonAction)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object

}
