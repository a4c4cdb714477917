/*
 * A click listener whose action depends on kind: 0 opens HelpAndSupportFragment, 1 hides a
 * full-screen error, and 2 seeks to the previous start position and reports it. Any other kind
 * handles a button tap on an immersive in-app message. For that last case, the tapped view is
 * matched to a button by its position in the button views, the click is logged, and the message
 * lifecycle handler's own click action is run through reflection. target must match the type that
 * the kind expects.
 */
package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import app.content.model2.PlayerEvent
import app.playback2.PlaybackFragment
import au.com.velsarex.common.carousel.widget.FullScreenError
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.support.BrazeFunctionNotImplemented
import com.braze.support.BrazeLogger
import android.net.Uri
import com.braze.enums.inappmessage.ClickAction
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageCloser
import messagelistener.MessageLifecycleHandler
import messageview.MessageViewWrapper
import java.util.concurrent.TimeUnit

class InAppButtonClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val b = target as MyBingeFragment
        val navigator = b.navigator
        val tag = HelpAndSupportFragment::class.java.name

        // The player is hidden even when the fragment manager is null and no fragment is added.
        navigator.hidePlayer()

        val fragmentManager = navigator.fragmentManager
        if (fragmentManager != null) {
          val fragment = HelpAndSupportFragment()
          val transaction = fragmentManager.beginTransaction()
          transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
          )
          // Removal only happens above 10 fragments; below that, repeated clicks stack more
          // HelpAndSupportFragment instances.
          if (fragmentManager.fragments.size > 10) {
            // Scans from the end, so only the newest HelpAndSupportFragment is removed and then
            // replaced by the new one in the same transaction.
            val lastFragment = fragmentManager.fragments.listIterator(fragmentManager.fragments.size).run {
              var found: Fragment? = null
              while (hasPrevious()) {
                previous().let {
                  if (it.javaClass.name == HelpAndSupportFragment::class.java.name) {
                    found = it
                    return@run found
                  }
                }
              }
              found
            }
            lastFragment?.let {
              transaction.remove(it)
            }
          }
          transaction.add(navigator.contentContainerId, fragment, tag)
          transaction.addToBackStack(tag)
          transaction.commit()
        }
      }
      1 -> {
        val fullScreenError = target as FullScreenError
        // Only hides the error view; nothing here retries or shows it again.
        fullScreenError.visibility = View.GONE
      }
      2 -> {
        val playbackFragment = target as PlaybackFragment

        // The click does nothing when there is no previous position in the current UI state.
        val previousAlveVio = playbackFragment.viewModel.playbackUiStateData.value?.miveVanUiState?.previousMomentStartPositionSecs ?: return

        // The view model's position and markers are updated before the seek, mirroring the
        // forward-jump path.
        with(playbackFragment.viewModel.miveVanVM) {
          currentPosition = previousAlveVio
          updateProgressMarkers()
          updateNextPosition()
          updateActiveRange()
        }

        // Converts seconds to milliseconds, so 30 becomes 30000, before narrowing to Int.
        playbackFragment.playerController.seekClamped(TimeUnit.SECONDS.toMillis(previousAlveVio).toInt())

        val previousAlveVioItem = playbackFragment.viewModel.playbackUiStateData.value?.miveVanUiState?.miveVanUiModels?.find { it.startPositionSecs == previousAlveVio }
        // Falls back to an empty code when no model starts exactly at that position.
        val nonNullAlveVioCode = previousAlveVioItem?.code.orEmpty()

        val tracker = playbackFragment.viewModel.playerAnalytics.analyticsSink
        if (tracker != null) {
          // The event is built, but the tracker call takes no arguments.
          PlayerEvent.AlveVioClicked(nonNullAlveVioCode)
          tracker.track()
        }
      }
      else -> {
        val listener = target as MessageViewWrapper
        // This cast assumes an immersive message; a slideup or other non-immersive message would
        // throw here.
        val message = listener.inAppMessage as IInAppMessageImmersive
        // With no buttons, control falls through to the debug log below instead of returning.
        if (message.messageButtons.isNotEmpty()) {
          var i = 0
          // A null list of button views is treated as empty, so no button matches and the method
          // returns.
          val buttonViews = listener.buttonViews ?: emptyList()
          // The index of the view that matches the clicked view's id is also used to pick the
          // button from messageButtons, so both lists must be in the same order.
          while (i < buttonViews.size) {
            if (v.id == buttonViews[i].id) {
              val button = message.messageButtons[i]
              val action = listener.inAppMessageViewLifecycleListener as MessageLifecycleHandler
              val closer = listener.inAppMessageCloser

              with(BrazeLogger) { action.brazelog { "In-app message button clicked." } }
              // The click is logged on the message before the action runs, so it is recorded even
              // if the action closes the message.
              message.logButtonClick(button)
              // The manager's listener has no button handler of its own, so the default click action runs.
              try {
                BrazeInAppMessageManager.getInstance().inAppMessageManagerListener
                throw BrazeFunctionNotImplemented
              } catch (e: BrazeFunctionNotImplemented) {
                // This is the path that always runs, because the try block always throws.
                BrazeInAppMessageManager.getInstance().inAppMessageManagerListener
                val clickAction = button.clickAction
                val openUriInWebview = button.openUriInWebview
                // The button's URI and webview flag go with its click action, so each button opens
                // its own target.
                // The listener's own private click handler.
                MessageLifecycleHandler::class.java.getDeclaredMethod(
                  "performClickAction", ClickAction::class.java, IInAppMessage::class.java,
                  InAppMessageCloser::class.java, Uri::class.java, Boolean::class.javaPrimitiveType
                ).apply { isAccessible = true }.invoke(action, clickAction, message, closer, button.uri, openUriInWebview)
                // Stops after the first matching view, so only one action runs per click.
                return
              }
            }
            ++i
          }
          // Reached when no button view has the clicked id: the click is ignored without logging.
          return
        }
        BrazeLogger.d(BrazeLogger.getBrazeLogTag(MessageViewWrapper::class.java), "Cannot create button click listener since this in-app message does not have message buttons.")
      }
    }
  }
}
