package au.com.velsarex.ares.player

import android.view.ViewGroup
import androidx.fragment.app.commit
import app.content.model2.ContentReference
import app.hud.HudContainerFragment
import app.pip.PlayerFragment
import au.com.velsarex.ares.R

/*
 * What BingeVideoPlayerActivity reads on the player fragment it hosts.
 */

/** The HUD of the hosted player fragment: the activity's HUD fragment goes in its HUD container. */
internal val PlayerFragment.hudController: PlayerHudController
    get() = PlayerHudController(this)

internal class PlayerHudController(private val fragment: PlayerFragment) {
    var hudFragment: HudContainerFragment? = null

    /** Null until the player fragment's view exists. */
    val hudContainer: HudContainer?
        get() = fragment.view?.findViewById<ViewGroup>(R.id.video_player_hud_content_container)?.let(::HudContainer)

    /**
     * The HUD is added to the player's HUD container once the player's view exists (the activity
     * wires it before the player fragment is added), unless a HUD is already there.
     */
    fun showHud(hud: HudContainerFragment) {
        fragment.viewLifecycleOwnerLiveData.observeForever(object : androidx.lifecycle.Observer<androidx.lifecycle.LifecycleOwner?> {
            override fun onChanged(value: androidx.lifecycle.LifecycleOwner?) {
                if (value == null) return
                fragment.viewLifecycleOwnerLiveData.removeObserver(this)
                if (fragment.childFragmentManager.findFragmentById(R.id.video_player_hud_content_container) == null) {
                    fragment.childFragmentManager.commit { add(R.id.video_player_hud_content_container, hud, null) }
                }
            }
        })
    }

    class HudContainer(val viewGroup: ViewGroup)
}

/**
 * The player fragment as the cast presenter's listener: position updates refresh the cast view
 * in its player container, a new cast session video plays in the player.
 */
internal class PlayerCastListener(private val fragment: PlayerFragment) : app.castsession.CastListener {
    override fun refresh() {
        val container = fragment.playerContainer?.binding?.container ?: return
        for (index in 0 until container.childCount) {
            (container.getChildAt(index) as? app.cast.ui.CastMiniViewContract)?.refresh()
        }
    }

    override fun setSession(videoID: ContentReference) {
        fragment.playVideo(videoID)
    }
}
