/*
 * Takes a content reference, treats it as a binge video ID and starts the binge video player for
 * that ID, using the application as context.
 */
package app.listener

import app.binge.model.BingeVideoID
import app.content.model2.ContentReference
import au.com.velsarex.ares.App
import au.com.velsarex.ares.main.MainActivity
import au.com.velsarex.ares.player.BingeVideoPlayerActivity

class BingeVideoLambda(val activity: MainActivity) :
    (ContentReference?) -> Unit {
    override fun invoke(contentId: ContentReference?) {
        // The navigator is resolved before playback starts
        activity.navigator
        // A null reference, or any reference that is not a BingeVideoID, makes this cast throw
        // before the player starts.
        val videoId: BingeVideoID = contentId as BingeVideoID
        BingeVideoPlayerActivity.Launcher.start(App.app, videoId)
    }
}
