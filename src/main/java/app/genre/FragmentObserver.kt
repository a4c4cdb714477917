/*
 * Routes LiveData emissions to one of four fragments and updates that fragment's views,
 * navigation, playback or analytics from the emitted value. The constructor's mode picks the
 * branch: 0 sets a genre landing screen name and tracks it, 1 renders a profile selection step, 2
 * shows search results or errors, and any other mode applies a playback speed. Each branch casts
 * both the fragment and the value to the types it expects and works inside the fragment's scope,
 * so the fragment's own members (binding, viewModel, presenter) are read and written directly. The
 * profile and genre branches also send a screen event to analytics.
 */
package app.genre

import analytics.Resource
import analytics.SpanUtils
import analytics.getOrNull
import analytics.toScreenTracking
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import androidx.compose.ui.platform.e2_2
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.content.model.ContentItemType
import app.content.model2.PlayerEventModel
import app.playback2.PlaybackFragment
import app.profile.ProfileFragment
import app.profile.ProfileSelectionViewModel
import app.profile.ProfileUiState
import au.com.velsarex.ares.App
import au.com.velsarex.ares.R
import search.ui.SearchFragment
import search.ui.SearchResultsAdapter
import au.com.velsarex.network.model.analytics.screen.ScreenData
import au.com.velsarex.network.model.home.CarouselCategory
import au.com.velsarex.network.model.home.Content
import com.google.android.exoplayer2.PlaybackParameters
import events.ScreenEvent
import navigation.ContentNavigator
import navigation.MainNavigator
import retrofit2.HttpException
import app.multiview.isMultiView
import player.ui.PlaybackSpeed

/**
 * One observer instance serves one fragment, and mode must match that fragment's type. A
 * GenreLandingFragment needs 0, a ProfileFragment 1, a SearchFragment 2, and a PlaybackFragment
 * any other number; a mismatched pair fails with a ClassCastException on the first emission.
 */
class FragmentObserver(val fragment: Fragment, val mode: Int) : Observer<Any?> {

    /**
     * Values are cast with nullable "as T?" casts, so a null emission passes the cast and is then
     * handled per branch.
     */
    override fun onChanged(value: Any?) {

        when (mode) {
            // Genre landing: builds the screen name from the clicked content's genre data and
            // tracks a screen view.
            0 -> with(fragment as GenreLandingFragment) {
                val content = value as Content?
                val contentCategoryTypes: Any =
                    content?.contentData?.clickThrough?.type ?: ""
                val genre: String = content?.contentData?.clickThrough?.genre ?: ""
                val subGenre: String = content?.contentData?.clickThrough?.subgenre ?: ""

                // Only shows, movies and kids genres read a template from the analytics mapping;
                // any other type gets a fresh ScreenData() instance rather than null.
                val screenDataTemplate = when (contentCategoryTypes) {
                    ContentItemType.SHOWS_GENRE -> presenter.analyticsMapping?.screenTracking?.contentScreen?.showsGenre
                    ContentItemType.MOVIES_GENRE -> presenter.analyticsMapping?.screenTracking?.contentScreen?.moviesGenre
                    ContentItemType.KIDS_GENRE -> presenter.analyticsMapping?.screenTracking?.contentScreen?.kidsGenre

                    else -> ScreenData()
                }

                // The template name is passed to z together with the genre and sub-genre pairs,
                // and the result is stored on the fragment; with no template or no name the screen
                // name is an empty string.
                screenName = screenDataTemplate?.name?.let {
                    e2_2.z(
                        it,
                        "\${clickthrough.genre}" to genre,
                        "\${clickthrough.subgenre}" to subGenre
                    )
                } ?: ""
                // A null template gives no event data, and ScreenEvent.none is sent instead, so
                // trackScreen is called on every emission.
                val eventData = screenDataTemplate?.toScreenTracking(screenName)
                analyticsTracker.trackScreen(eventData ?: ScreenEvent.none)
            }

            // Profile selection: each non-null step re-renders the screen through
            // render(ProfileUiState(...)) and then tracks the step's screen; a null step does
            // nothing.
            1 -> with(fragment as ProfileFragment) {
                val state = value as ProfileSelectionViewModel.ProfileStep?
                state?.let {
                    // Avatar items are reset from the profile config on every emission, becoming
                    // an empty list when the config or its avatars are missing.
                    avatarAdapter.items = viewModel.getProfileConfig()?.avatars.orEmpty()

                    binding.profilePrimaryActionBtn.setOnClickListener(app.settings.SettingsClickListener(this, 1))
                    binding.profileSecondaryActionBtn.setOnClickListener(dock.navigation.SettingsClickListener(this, 3))
                    val config = viewModel.getProfileConfig()?.copyInfo

                    when (state) {
                        ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING -> {
                            // Profiles come from the LiveData's current value, not from this
                            // emission, and are empty if it has none yet.
                            profileAdapter.items = viewModel.profilesLiveData.value.orEmpty()
                            val title = config?.whosWatching?.title ?: getString(R.string.whos_watching_title)
                            val description = config?.whosWatching?.description
                                ?: getString(R.string.whos_watching_description)
                            // Editing is switched off here; the manage step switches it back on
                            // before rendering.
                            profileAdapter.editing = false
                            render(
                                ProfileUiState(
                                    title,
                                    description,
                                    null,
                                    false,
                                    profileAdapter,
                                    false,
                                    null,
                                    false,
                                    R.string.manage_profiles_btn
                                )
                            )
                        }

                        ProfileSelectionViewModel.ProfileStep.CREATE_FIRST_PROFILE -> {
                            // Title and description are joined with a newline. With both missing
                            // the text is just "\n", which is blank, so the string resource is
                            // used; a title of "Hi" alone gives "Hi\n" and is kept.
                            var description = config?.createProfile?.title.orEmpty() + "\n" + config?.createProfile?.description.orEmpty()
                            if (description.isBlank())
                                description = getString(R.string.create_first_profile_description)

                            render(
                                ProfileUiState(
                                    null,
                                    description,
                                    viewModel.getCurrentProfile()?.avatarId,
                                    true,
                                    avatarAdapter,
                                    false,
                                    null,
                                    false,
                                    R.string.profile_done_btn
                                )
                            )
                            binding.newProfileInput.text =
                                config?.createProfile?.avatarDescription
                                    ?: getString(R.string.profile_select_your_avatar_description)
                            binding.profileNameInput.addTextChangedListener(textChangeListener)
                            // The done button's enabled state follows the view model's editing
                            // flag at the moment this step is rendered.
                            binding.profileDoneBtn.isEnabled = viewModel.isEditingProfile
                        }

                        ProfileSelectionViewModel.ProfileStep.ADD_NEW_PROFILE -> {
                            // Same blank-text fallback as the first-profile step, using the
                            // add-profile copy and resource.
                            var description = config?.addProfile?.title.orEmpty() + "\n" + config?.addProfile?.description.orEmpty()
                            if (description.isBlank())
                                description = getString(R.string.add_new_profile_description)

                            render(
                                ProfileUiState(
                                    null,
                                    description,
                                    viewModel.profileNameInput,
                                    true,
                                    avatarAdapter,
                                    false,
                                    null,
                                    false,
                                    R.string.profile_done_btn
                                )
                            )
                            binding.newProfileInput.text =
                                config?.addProfile?.avatarDescription
                                    ?: getString(R.string.profile_select_your_avatar_description)
                            binding.profileNameInput.addTextChangedListener(textChangeListener)
                            binding.profileDoneBtn.isEnabled = viewModel.isEditingProfile
                        }

                        ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE -> {
                            // Config text is used when present, otherwise the edit-profile string
                            // resources.
                            val title = config?.editProfile?.title ?: getString(R.string.edit_profile_title)
                            val description = config?.editProfile?.description
                                ?: getString(R.string.edit_profile_description)
                            // The delete button is hidden while editing the default profile
                            val deleteBtnVisibility = !(viewModel.getCurrentProfile()?.isDefault == true &&
                                viewModel.getCurrentState() == ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE)
                            // Unlike the other steps, this one passes the done label in the second
                            // label slot and the delete label in the last.
                            render(
                                ProfileUiState(
                                    title,
                                    description,
                                    viewModel.profileNameInput,
                                    false,
                                    avatarAdapter,
                                    true,
                                    R.string.profile_done_btn,
                                    deleteBtnVisibility,
                                    R.string.profile_delete_btn
                                )
                            )
                            binding.profileNameInput.addTextChangedListener(textChangeListener)
                            // The delete button is enabled only while the view model reports
                            // editing.
                            binding.deleteBtn.isEnabled = viewModel.isEditingProfile
                        }

                        ProfileSelectionViewModel.ProfileStep.MANAGE_PROFILES -> {
                            val title = config?.manageProfile?.title ?: getString(R.string.manage_profile_title)
                            val description = config?.manageProfile?.description
                                ?: getString(R.string.manage_profile_description)
                            // apply sets editing to true on the shared profile adapter before it
                            // is handed to render.
                            render(
                                ProfileUiState(
                                    title,
                                    description,
                                    null,
                                    false,
                                    profileAdapter.apply { editing = true },
                                    false,
                                    null,
                                    false,
                                    R.string.profile_done_btn
                                )
                            )
                        }

                        ProfileSelectionViewModel.ProfileStep.DELETE_PROFILE -> {
                            // The description is formatted with the current profile's name.
                            render(
                                ProfileUiState(
                                    getString(R.string.delete_profile_title),
                                    getString(
                                        R.string.delete_profile_description,
                                        viewModel.getCurrentProfile()?.name
                                    ),
                                    null,
                                    false,
                                    null,
                                    true,
                                    R.string.profile_cancel_btn,
                                    false,
                                    R.string.profile_delete_btn
                                )
                            )
                            // In the confirmation step the delete button is always enabled,
                            // independent of the editing flag.
                            binding.deleteBtn.isEnabled = true
                        }

                        // Leaving the profile flow picks one of three exits in order: deep link
                        // intent, content to play, or returning with the current profile id.
                        ProfileSelectionViewModel.ProfileStep.COMPLETED -> {
                            // A pending deep link wins over content waiting to be played
                            if ((getLaunchArguments().get("key_deeplink_intent") as? Intent) != null) {
                                // The intent is read from the launch arguments a second time; the
                                // check above guarantees it is a non-null Intent.
                                startActivity(getLaunchArguments().get("key_deeplink_intent") as Intent)
                            } else if (getLaunchArguments().getParcelable<Content>("content_for_playing") != null) {
                                (navigation as ContentNavigator).playContent(
                                    getLaunchArguments().getParcelable<Content>("content_for_playing")
                                )
                            } else {
                                (navigation as MainNavigator).exitProfiles(viewModel.userPreferenceRepository.getCurrentProfileId())
                            }
                        }

                        else -> {
                        }
                    }

                    // Analytics runs after the step handling, for every non-null step including
                    // COMPLETED.
                    val data = viewModel.configStorage.getAnalyticsMapping()?.screenTracking

                    // COMPLETED and any unlisted step map to null, so they send ScreenEvent.none.
                    val parentScreen: ScreenData? = when (state) {
                        ProfileSelectionViewModel.ProfileStep.WHOS_WATCHING -> data?.myBinge?.whosWatching
                        ProfileSelectionViewModel.ProfileStep.CREATE_FIRST_PROFILE -> data?.onboarding?.selectAvatar

                        ProfileSelectionViewModel.ProfileStep.ADD_NEW_PROFILE -> data?.myBinge?.addProfile
                        ProfileSelectionViewModel.ProfileStep.EDIT_PROFILE -> data?.myBinge?.editProfile
                        ProfileSelectionViewModel.ProfileStep.MANAGE_PROFILES -> data?.myBinge?.manageProfile
                        ProfileSelectionViewModel.ProfileStep.DELETE_PROFILE -> data?.myBinge?.deleteProfile
                        else -> null
                    }

                    val eventData = parentScreen?.toScreenTracking()
                    App.app.aresAdobeAnalyticsManager.trackScreen(eventData ?: ScreenEvent.none) // fallback if null

                }
            }

            // Search: only Success and Error change the views; Loading and any other resource
            // state are ignored.
            2 -> with(fragment as SearchFragment) {
                when (val resource = value as Resource<*>?) {
                    is Resource.Loading -> {
                    }
                    is Resource.Success -> {
                        // With an empty query the results are hidden whatever the response holds.
                        if (viewModel.searchQuery.isNotEmpty()) {
                            // Only the first category of the returned list is used; an empty list
                            // gives null and an empty results adapter.
                            val category = getOrNull(0, resource.data as List<*>) as CarouselCategory?
                            (binding.searchResultsItems.adapter as SearchResultsAdapter).items =
                                category?.contents.orEmpty()

                            // Shows the result list and count line, hides the no-results and
                            // page-down views.
                            binding.searchNoResultsMessage.isVisible = false
                            binding.searchResultsItems.isVisible = true
                            binding.searchResultsCountMessage.isVisible = true
                            binding.searchPageDown.root.isVisible = false

                            // With no category, toString on the null count gives the text "null".
                            val Count = category?.resultCount.toString()
                            val countString = category?.query ?: ""
                            // The count placeholder becomes a "." so the text around it can be split off
                            val body = category?.resultsTitle?.let {
                                e2_2.z(
                                    it,
                                    "\${RESULTCOUNT}" to ".",
                                    "\${QUERY}" to ""
                                )
                            }
                            // The z result is split at its first "." into the text before and
                            // after the count; a body of "Found . results" gives "Found " and "
                            // results".
                            val body1 = body?.substringBefore(".") ?: ""
                            val body2 = body?.substringAfter(".") ?: ""
                            // Appended in order: leading text, highlighted count, trailing text,
                            // highlighted query.
                            val spannableBuilder = SpannableStringBuilder()
                            SpanUtils.appendStyledText(
                                spannableBuilder,
                                requireContext(),
                                body1,
                                R.style.Span_NormalText
                            )
                            SpanUtils.appendStyledText(
                                spannableBuilder,
                                requireContext(),
                                Count,
                                R.style.Span_HighLightedText
                            )
                            SpanUtils.appendStyledText(
                                spannableBuilder,
                                requireContext(),
                                body2,
                                R.style.Span_NormalText
                            )
                            SpanUtils.appendStyledText(
                                spannableBuilder,
                                requireContext(),
                                countString,
                                R.style.Span_HighLightedText
                            )

                            val searchLabel = binding.searchResultsCountMessage
                            searchLabel.isVisible = true
                            searchLabel.setText(spannableBuilder)
                            // The tracked value is the number of items in the first category, as
                            // text.
                            viewModel.trackSearchResults(category?.contents?.size.toString())
                        } else {
                            hideResults()
                        }
                    }
                    is Resource.Error -> {
                        if (viewModel.searchQuery.isNotEmpty()) {
                            viewModel.trackSearchResults("no-results")
                            // Non-HTTP errors give -1, so only an HTTP 404 counts as "no results".
                            val is404Error = (resource.error as? HttpException)?.code() ?: -1
                            if (is404Error == 404) {
                                // A 404 shows the no-results message and hides results, count and
                                // page-down views.
                                binding.searchNoResultsMessage.isVisible = true
                                binding.searchResultsItems.isVisible = false
                                binding.searchResultsCountMessage.isVisible = false
                                binding.searchPageDown.root.isVisible = false
                            } else {
                                // Any other error shows the page-down view; the others become
                                // INVISIBLE, which keeps their layout space, whereas isVisible =
                                // false above uses GONE.
                                binding.searchPageDown.root.isVisible = true
                                binding.searchLoadingIndicator.visibility = View.INVISIBLE
                                binding.searchNoResultsMessage.visibility = View.INVISIBLE
                                binding.searchResultsItems.visibility = View.INVISIBLE
                                binding.searchResultsCountMessage.visibility = View.INVISIBLE
                            }
                        } else {
                            hideResults()
                        }
                    }
                    else -> {
                    }
                }
            }

            else -> with(fragment as PlaybackFragment) {
                // Playback: applies the emitted speed to the speed button icon, the player's mute
                // state and its playback parameters.
                val speed = value as PlaybackSpeed?
                speed?.let {
                    bindingController.exoSpeed.setImageResource(it.iconResId)
                }
                // A null speed skips the icon update above and then stops here with a
                // NullPointerException.
                val playbackSpeed: PlaybackSpeed = speed!!
                val currentMediaItem = playbackController.getMultiViewState()
                // Muting at normal speed applies only in multi-view when this player's container
                // is not the selected video.
                val shouldBeMuted = containerIndex != currentMediaItem.selectedVideoIndex &&
                    currentMediaItem.isMultiView()
                playerController.apply {
                    mediaPlayer?.apply {
                        // Normal speed uses the multi-view rule above; every other speed mutes the
                        // player, e.g. X1 on the selected container is unmuted while any faster
                        // speed is muted.
                        setMuted(
                            when (playbackSpeed) {
                                PlaybackSpeed.X1 -> shouldBeMuted
                                else -> true
                            }
                        )
                        // ExoPlayer's parameters take speed and pitch; both get the same value, so
                        // pitch moves with speed.
                        playbackParameters =
                            PlaybackParameters(playbackSpeed.speed, playbackSpeed.speed)
                        // An event is emitted only when the speed differs from the stored state:
                        // X1 sends AdClick, any other speed AdSkip.
                        if (playbackSpeed != playerController.currentState) {
                            scrubHandler.eventSubject.onNext(
                                when (playbackSpeed) {
                                    PlaybackSpeed.X1 -> PlayerEventModel.EventType.AdEventType.AdClick
                                    else -> PlayerEventModel.EventType.AdEventType.AdSkip
                                }
                            )
                            // Storing the new speed means a repeated emission of the same speed
                            // sends no second event.
                            playerController.currentState = playbackSpeed
                        }
                    }
                }
            }
        }

    }
}
