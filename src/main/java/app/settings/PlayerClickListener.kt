/*
 * A click listener with three jobs chosen by kind: 0 opens SettingsFragment, 1 reloads the cast
 * session's current media and hands the result to the mini view's callback, and any other kind
 * moves to the next playback speed. target is cast to the type that the kind expects.
 */
package app.settings

import android.view.View
import androidx.fragment.app.Fragment
import app.cast2.MediaInfoMapper
import app.playback2.PlaybackFragment
import au.com.velsarex.player.cast.widget.CastMiniView
import player.ui.PlaybackSpeed

class PlayerClickListener(
        val target: Any,
        val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val b = target as MyBingeFragment
        val navigator = b.navigator
        val tag = SettingsFragment::class.java.name

        navigator.hidePlayer()

        val fragmentManager = navigator.fragmentManager
        if (fragmentManager != null) {
          val fragment = SettingsFragment()
          val transaction = fragmentManager.beginTransaction()
          transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out
          )
          // Past 10 fragments, the newest existing SettingsFragment is removed before the new one
          // is added; otherwise duplicates accumulate.
          if (fragmentManager.fragments.size > 10) {
            val lastFragment = fragmentManager.fragments.listIterator(fragmentManager.fragments.size).run {
              var found: Fragment? = null
              while (hasPrevious()) {
                previous().let {
                  if (it.javaClass.name == SettingsFragment::class.java.name) {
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
        val castMiniView = target as CastMiniView
        // Only acts while the controls are expanded; a click on collapsed controls is ignored.
        if (!castMiniView.controlsCollapsed) {
          val onMiniPlayerClick = castMiniView.onCastStateChanged
          val castManager = castMiniView.castManager
          // A null player controller gives null content, so the callback is skipped; a null media
          // info is still passed on as null to loadMediaAsync.
          val content = castManager.playerController?.let { resolver ->
            resolver.loadMediaAsync(castManager.currentMediaInfo?.let { mediaInfo -> MediaInfoMapper.toVideoInfo(mediaInfo) })
          }
          content?.let(onMiniPlayerClick)
        }
      }
      else -> {
        val playbackFragment = target as PlaybackFragment

        val newPlaybackSpeed = playbackFragment.viewModel.navigationData.value?.let {
          // Cycles X1 to X0_25 to X2 to X3 and back to X1, so four clicks return to the starting
          // speed.
          when (it) {
            PlaybackSpeed.X1 -> PlaybackSpeed.X0_25
            PlaybackSpeed.X0_25 -> PlaybackSpeed.X2
            PlaybackSpeed.X2 -> PlaybackSpeed.X3
            PlaybackSpeed.X3 -> PlaybackSpeed.X1
          }
        }

        // If no speed is set yet, the click leaves it unset.
        if (newPlaybackSpeed != null) {
          playbackFragment.viewModel.navigationData.value = newPlaybackSpeed
        }
      }
    }
  }
}
