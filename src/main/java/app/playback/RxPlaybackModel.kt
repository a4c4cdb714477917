package app.playback

import io.reactivex.rxjava3.core.Single

/** A playback model loaded once, as the controller's Rx chains hand it on. */
typealias RxPlaybackModel<T> = Single<T>
