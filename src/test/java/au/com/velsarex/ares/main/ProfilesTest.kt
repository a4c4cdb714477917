package au.com.velsarex.ares.main

import android.view.View
import android.view.ViewGroup
import app.profile.ProfileFragment
import app.profile.ProfileSelectionViewModel.ProfileStep
import au.com.velsarex.ares.App
import dock.navigation.DockNavigationFragment
import dock.navigation.DockNavigationFragment.Companion.findBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Profiles from the chooser reached by sign-in (jobs 9 and 10): adding one with a name and an
 * avatar through the stand-in (a blank name is refused), deleting one, and the dock's profile
 * sheet showing the current profile and opening the chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfilesTest {
    private val start = AppStart()

    @After
    fun tearDown() = start.backend.shutdown()

    private fun chooser(): ProfileFragment {
        start.backend.activeSubscription = true
        start.signIn()
        start.runUntil { "Sam" in start.texts() }
        val chooser = start.shown() as ProfileFragment
        // The chooser loads the profiles again as it opens: an answer that came after an edit would bring back its old list.
        val opened = chooser.viewModel.profilesLiveData.value
        start.runUntil { chooser.viewModel.profilesLiveData.value !== opened }
        return chooser
    }

    /** The chooser on Kit's edit step, reached through Manage profiles. */
    private fun editKit(): ProfileFragment {
        val chooser = chooser()
        start.click("Manage profiles")
        start.runUntil { "Kit" in start.texts() }
        start.click("Kit")
        return chooser
    }

    /** The tile or avatar a user taps, found by what it is described as. */
    private fun described(view: View, description: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view.contentDescription == description -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { described(view.getChildAt(it), description) }
        else -> null
    }

    @Test
    fun aProfileAddedWithANameAndAnAvatarIsListedInTheChooserButABlankNameIsRefused() {
        val chooser = chooser()
        described(chooser.requireView(), "Avatar:+")!!.performClick()
        assertEquals(ProfileStep.ADD_NEW_PROFILE, chooser.viewModel.getCurrentState())
        val done = chooser.binding.profilePrimaryActionBtn
        chooser.binding.profileNameEditText.setText("  ")
        start.runUntil { described(chooser.binding.profileAvatarsRecyclerView, "Avatar:2") != null }
        described(chooser.binding.profileAvatarsRecyclerView, "Avatar:2")!!.performClick()
        assertFalse("a blank name can't be saved", done.isEnabled)
        chooser.binding.profileNameEditText.setText("Alex")
        assertTrue(done.isEnabled)
        start.click("Profile done")
        // The new profile becomes the current one: the dock opens with it, and its sheet opens the chooser.
        start.runUntil("DockNavigationFragment")
        start.runUntil { "Alex" in start.texts() }
        start.click("Alex")
        val reopened = start.runUntil("ProfileFragment") as ProfileFragment
        start.runUntil { "Alex" in start.texts() && "Sam" in start.texts() }
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Sam", "Kit", "Alex")))
        assertEquals("2", reopened.viewModel.profilesLiveData.value!!.single { it.name == "Alex" }.avatarId)
    }

    @Test
    fun aDeletedProfileDisappearsFromTheChooser() {
        val chooser = editKit()
        assertEquals(ProfileStep.EDIT_PROFILE, chooser.viewModel.getCurrentState())
        assertTrue(chooser.binding.profilePrimaryActionBtn.isEnabled)
        start.click("Profile delete")
        assertTrue(start.texts().toString(), "Are you sure you want to delete Kit?" in start.texts())
        start.click("Profile delete")
        // With the clock moving, so the list's removal animation ends.
        start.runPlaying { chooser.viewModel.getCurrentState() == ProfileStep.WHOS_WATCHING && "Kit" !in start.texts() }
        assertTrue(start.texts().toString(), "Sam" in start.texts() && "Kit" !in start.texts())
    }

    @Test
    fun aProfileRenamedOnItsEditStepIsListedUnderItsNewName() {
        val chooser = editKit()
        chooser.binding.profileNameEditText.setText("Kat")
        start.click(chooser.binding.profileSecondaryActionBtn)
        start.runPlaying { "Kat" in start.texts() && "Kit" !in start.texts() }
        assertTrue(start.texts().toString(), "Kat" in start.texts() && "Kit" !in start.texts())
        assertEquals("Kat", chooser.viewModel.profilesLiveData.value!!.single { it.id == "p2" }.name)
    }

    @Test
    fun theDockProfileSheetShowsTheCurrentProfileAndOpensTheChooser() {
        start.signInAsSam()
        val sheet = (start.shown() as DockNavigationFragment).findBottomSheetFragment()!!
        start.runUntil { sheet.binding.profileNameTextView.text == "Sam" }
        assertEquals("Sam", sheet.binding.profileNameTextView.text.toString())
        start.click("Sam")
        assertEquals("ProfileFragment", start.runUntil("ProfileFragment")?.javaClass?.simpleName)
    }
}
