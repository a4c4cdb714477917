package app.tray2

import app.di.player.AppComponentImpl
import app.di.player.MediaSource2
import utils.RxSchedulerProvider

/*
 * The component's injection of the player tray (it calls getMediaSource().onPlaybackState(this) in
 * onCreate): the component interface declares none for it, so this sets its schedulers and the
 * player view model's factory (the one the player screens get), under both names the tray reads it.
 */
fun MediaSource2.onPlaybackState(fragment: MultiViewTrayFragment) {
    val component = this as AppComponentImpl
    fragment.schedulers = RxSchedulerProvider()
    fragment.viewModelFactory = component.playerViewModelFactoryHolder.instance
    fragment.videoPlayerVMFactory = component.playerViewModelFactoryHolder.instance
}
