package au.com.velsarex.ares.main

import au.com.velsarex.ares.R

/**
 * Removes the fragment in the main container, clears the back stack and sends the navigator
 * back to its starting screen.
 */
class MainContainerResetAction (val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // When the container holds no fragment, only the back stack is cleared and the navigator
        // restarted.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container)
        fragment?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commit()
        }
        activity.clearBackStack()
        activity.navigator.navigateToStart()
    }

}
