/*
 * Runs the profile flow screen: it picks the starting step from its arguments, drives the view
 * model's current step and redraws the views from each ProfileUiState. Text input and avatar picks
 * update the view model and turn the save button on or off. Back presses first close an open error
 * or progress overlay and only then step back through the flow. Injection must finish in onCreate
 * before viewModel is first read, and observers are tied to the view lifecycle.
 */
package app.profile

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import events.AnalyticsEvent
import app.ui.util.isTablet
import app.main.MainNavigator
import app.navigation.Navigator
import app.ui.base.BackPressHandler
import app.ui.base.BaseFragment
import analytics.SearchTextWatcher
import analytics.ViewModelProviderFactory
import analytics.toTrackingEvent
import app.auth3.LiveDataObserver
import app.auth3.ObserverDispatcher
import app.genre.FragmentObserver
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import app.binding.FragmentProfileBinding
import au.com.velsarex.network.model.Profile
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class ProfileFragment : BaseFragment(R.layout.fragment_profile), BackPressHandler {

    /**
     * Tied to the view lifecycle, so it is only valid between onCreateView and the view's
     * destruction.
     */
    var binding: FragmentProfileBinding by viewLifecycleAwareProperty()

    @Inject
    lateinit var navigation: Navigator

    @Inject
    lateinit var profileVMFactory: ViewModelProviderFactory<ProfileSelectionViewModel>

    /**
     * Built on first access with the injected factory, so it must not be read before inject in
     * onCreate; registerViewModel runs once, on that first access.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            profileVMFactory
        ).get(ProfileSelectionViewModel::class.java).also { registerViewModel(it) }
    }

    /**
     * Avatar adapter lazily initialised.
     */
    val avatarAdapter by lazy {
        AvatarAdapter(
            AvatarSelectedHandler(this),
            AvatarSelectedFilter(this)
        )
    }

    /**
     * Profile adapter lazily initialised.
     */
    val profileAdapter by lazy {
        // Takes the profile list as it stands on first access, or an empty list if none has loaded
        // yet; later changes to profilesLiveData do not reach this constructor argument.
        ProfileAdapter(
            viewModel.profilesLiveData.value ?: emptyList(),
            AvatarListProvider(this),
            ProfileSelector(this),
            ActiveProfileFilter(this)
        )
    }

    /**
     * Saving needs a non-blank name and a selected avatar: for example, "  " with an avatar chosen
     * keeps the button disabled. The edit step's save action is the secondary button and every
     * other step uses the primary one.
     */
    val textChangeListener = SearchTextWatcher { s, _, _, _ ->
        viewModel.profileNameInput = s.toString()
        if (viewModel.getCurrentState() == ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE) {
            binding.profileSecondaryActionBtn.isEnabled =
                !s.isNullOrBlank() && viewModel.selectedAvatar != null
            viewModel.isSaveEnabled = binding.profileSecondaryActionBtn.isEnabled
        } else {
            binding.profilePrimaryActionBtn.isEnabled = !s.isNullOrBlank() && viewModel.selectedAvatar != null
            viewModel.isSaveEnabled = binding.profilePrimaryActionBtn.isEnabled
        }
    }

    companion object {
        /**
         * deeplinkName may be null, in which case onViewCreated falls back to choosing the step
         * from the profile itself.
         */
        fun newInstance(deeplinkName: String?, firstProfile: Profile): ProfileFragment =
            ProfileFragment().apply {
                getOrCreateArguments().putParcelable("FIRST_PROFILE", firstProfile)
                getOrCreateArguments().putString("deeplink_profile_state", deeplinkName)
            }
    }

    /**
     * Handles back pressed event, based on where the user is currently in the flow.
     * i.e. on MANAGE_PROFILES, back press goes back to [who's watching]
     */
    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press to the caller and returning true means it was
        // handled here.
        when (viewModel.getCurrentState()) {
            ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING -> {
                (navigation as MainNavigator).exitProfiles(viewModel.userPreferenceRepository.getCurrentProfileId())
                return false
            }
            else -> viewModel.apply {
                // Order matters: a visible error is dismissed first, then a visible progress
                // indicator, and only then does the step change.
                if (errorEvents.value is ProfileSelectionViewModel.UiEvent.Show) {
                    errorEvents.setValue(ProfileSelectionViewModel.UiEvent.Idle)
                } else if (progressEvents.value == ProfileSelectionViewModel.ProgressVisibility.SHOW) {
                    // Lets the view model cancel whatever the progress indicator was waiting on
                    // before it is hidden.
                    onDismiss?.invoke()
                    progressEvents.setValue(ProfileSelectionViewModel.ProgressVisibility.HIDE)
                } else {
                    when (getCurrentState()) {
                        null,
                        ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING,
                        ProfileSelectionViewModel.ProfileStep.CREATE_FIRST_PROFILE,
                        ProfileSelectionViewModel.ProfileStep.COMPLETED -> return false
                        ProfileSelectionViewModel.ProfileStep.MANAGE_PROFILES ->
                            setCurrentState(ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING)
                        ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE -> {
                            // Restore the avatar the profile had before editing
                            getCurrentProfile()?.avatarId = userSelectedAvatar
                            setCurrentState(ProfileSelectionViewModel.ProfileStep.MANAGE_PROFILES)
                        }
                        ProfileSelectionViewModel.ProfileStep.ADD_NEW_PROFILE ->
                            setCurrentState(previousState ?: ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING)
                        ProfileSelectionViewModel.ProfileStep.DELETE_PROFILE -> {
                            // Puts the profile's saved name back into the input, or an empty
                            // string if there is no profile or no name, before the edit step is
                            // shown again.
                            profileNameInput = getCurrentProfile()?.name ?: ""
                            setCurrentState(ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE)
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields exist before any lifecycle
        // work can touch them.
        App.app.component.inject(this)

        // Orientation is locked only when the caller set this flag; otherwise it is left
        // unchanged.
        if (getOrCreateArguments().getBoolean("force_portrait_orientation", false)) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = FragmentProfileBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.layoutError.setErrorButtonAction {
            viewModel.errorEvents.setValue(ProfileSelectionViewModel.UiEvent.Idle)
        }

        // Only on first creation: after recreation the view model already holds the step, and
        // running this again would reset it.
        if (savedInstanceState == null) {
            getOrCreateArguments().getParcelable<Profile>("FIRST_PROFILE")
                ?.let { profile ->
                    viewModel.apply {
                        setCurrentProfile(profile)
                        (getOrCreateArguments().get("deeplink_profile_state") as? String)?.let {
                            when (it) {
                                "deeplink_add_profile" -> {
                                    this.setCurrentState(ProfileSelectionViewModel.ProfileStep.ADD_NEW_PROFILE)
                                    this.onProfileClicked(profile)
                                }
                                "deeplink_edit_profile" -> {
                                    this.setCurrentState(ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE)
                                    this.onProfileClicked(profile)
                                }
                                else -> Unit
                            }
                        } ?: if (profile.onboardingScreen == "firstTimeScreen" && profile.isDefault)
                            this.setCurrentState(ProfileSelectionViewModel.ProfileStep.CREATE_FIRST_PROFILE)
                        else
                            this.setCurrentState(ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING)
                    }
                }
        }

        // Observers are bound to viewLifecycleOwner, so each one is dropped when the view is
        // destroyed and registered again on the next onViewCreated.
        viewModel.apply {
            stateLiveData.observe(
                viewLifecycleOwner,
                FragmentObserver(
                    this@ProfileFragment,
                    1
                )
            )
            errorEvents.observe(
                viewLifecycleOwner,
                LoadingState(
                    this@ProfileFragment,
                    0
                )
            )
            progressEvents.observe(
                viewLifecycleOwner,
                LiveDataObserver(
                    this@ProfileFragment,
                    1
                )
            )
            profilesLiveData.observe(
                viewLifecycleOwner,
                ContentStateObserver(this@ProfileFragment, 0)
            )
            // Handler for analytics call for profile
            trackPageView = {
                val page = configStorage.getAnalyticsMapping()?.eventTracking?.profilePage

                App.app.aresAdobeAnalyticsManager.trackEvent(
                    page?.toTrackingEvent(
                        userMartianID = page.userId.replace("\${auth0ID}", viewModel.userPreferenceRepository.getUserId()),
                        userProfileID = page.profileId.replace("\${profileID}", viewModel.userPreferenceRepository.getCurrentProfileId())
                    ) ?: AnalyticsEvent.EMPTY
                )
            }

            // Tracks one page view each time the view is created. The user and profile ids replace
            // the placeholder tokens in the mapping, and AnalyticsEvent.EMPTY is sent when no
            // profile page mapping is configured.
            trackPageView()

            navigationEvent.observe(
                viewLifecycleOwner,
                ObserverDispatcher(
                    this@ProfileFragment,
                    1
                )
            )
        }
    }

    /**
     * Copies the whole state onto the views on every call, including resetting the name field text
     * and the avatar list adapter.
     */
    fun render(state: ProfileUiState) {

        with(binding) {
            screenTitleTextView.text = state.title
            screenTitleTextView.isVisible = state.isTitleVisible
            screenDescriptionTextView.text = state.description

            profileNameEditText.isVisible = state.isNameVisible
            profileNameEditText.setText(state.name)

            avatarTitleTextView.isVisible = state.isAvatarTitleVisible

            profileAvatarsRecyclerView.isVisible = state.isAvatarListVisible
            profileAvatarsRecyclerView.adapter = state.avatarAdapter

            // On tablets a hidden button takes no space, because isVisible false means GONE; on
            // phones INVISIBLE keeps its space so the layout does not shift.
            if (isTablet(App.app)) {
                profileSecondaryActionBtn.isVisible = state.isSecondaryButtonVisible

                profilePrimaryActionBtn.isVisible = state.isPrimaryButtonVisible
            } else {
                profileSecondaryActionBtn.visibility =
                    if (state.isSecondaryButtonVisible) View.VISIBLE else View.INVISIBLE
                profilePrimaryActionBtn.visibility =
                    if (state.isPrimaryButtonVisible) View.VISIBLE else View.INVISIBLE
            }

            state.secondaryButtonText?.let {
                // The secondary label is stored as a number and read as a string resource id; when
                // it is null the button keeps its previous text.
                profileSecondaryActionBtn.text = getText(it.toInt())
            }
            // This enabled flag is overwritten on every render, so text and avatar changes must
            // also update it through isSaveEnabled and the listeners.
            profilePrimaryActionBtn.isEnabled = state.isPrimaryButtonEnabled
            profilePrimaryActionBtn.text = getText(state.primaryButtonText)
        }
    }
}
