/*
 * A click listener whose action depends on kind: 0 opens an AboutFragment over the content
 * container, 1 runs a callback with no arguments, and any other value moves playback to the next
 * start position. target is cast to the type that the kind expects, so a mismatched pair fails
 * with a ClassCastException on the first click.
 */
package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import app.content.model2.PlayerEvent
import app.playback2.PlaybackFragment
import java.util.concurrent.TimeUnit

class AlveVioClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val b = target as MyBingeFragment
        val navigator = b.navigator
        val tag = AboutFragment::class.java.name

        // The player is hidden before the null check, so it stays hidden even when there is no
        // fragment manager and nothing is opened.
        navigator.hidePlayer()

        val fragmentManager = navigator.fragmentManager
        if (fragmentManager != null) {
          val fragment = AboutFragment()
          val transaction = fragmentManager.beginTransaction()
          transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
          )
          // Old instances are only cleaned up once the manager holds more than 10 fragments; at 10
          // or fewer, each click stacks another AboutFragment.
          if (fragmentManager.fragments.size > 10) {
            // Walks backwards from the end, so the most recently added AboutFragment is found;
            // with 12 fragments and matches at positions 3 and 8, only the one at 8 is removed.
            val lastFragment = fragmentManager.fragments.listIterator(fragmentManager.fragments.size).run {
              var found: Fragment? = null
              while (hasPrevious()) {
                previous().let {
                  if (it.javaClass.name == AboutFragment::class.java.name) {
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
        // Unchecked cast: the generic type is erased, so only the Function0 part is checked at
        // runtime.
        val callback = target as Function0<Unit>
        callback.invoke()
      }
      else -> {
        val playbackFragment = target as PlaybackFragment

        // If the UI state or its next position is missing, the click does nothing at all.
        val nextAlveVio = playbackFragment.viewModel.playbackUiStateData.value?.miveVanUiState?.nextMomentStartPositionSecs ?: return

        // The position markers are updated before the seek, so the UI reflects the new position
        // even while the seek is in progress.
        with(playbackFragment.viewModel.miveVanVM) {
          currentPosition = nextAlveVio
          updateProgressMarkers()
          updateNextPosition()
          updateActiveRange()
        }

        // Seconds become milliseconds before narrowing to Int, for example 90 becomes 90000.
        playbackFragment.playerController.seekClamped(TimeUnit.SECONDS.toMillis(nextAlveVio).toInt())

        // The item is matched by exact start position; if none matches, the event gets an empty
        // code.
        val nextAlveVioItem = playbackFragment.viewModel.playbackUiStateData.value?.miveVanUiState?.miveVanUiModels?.find { it.startPositionSecs == nextAlveVio }
        val nonNullAlveVioCode = nextAlveVioItem?.code.orEmpty()

        val tracker = playbackFragment.viewModel.playerAnalytics.analyticsSink
        if (tracker != null) {
          // The event is built, but the tracker call takes no arguments.
          PlayerEvent.AlveVioClicked(nonNullAlveVioCode)
          tracker.track()
        }
      }
    }
  }
}
