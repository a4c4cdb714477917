package mappers

import au.com.velsarex.network.model.home.Content
import hudmodel.HudVM
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Maps a zipped HUD load, chosen by kind: 1 the (asset, profile) pair of [target] (the HUD's view
 * model) to the asset it shows; the profile only gates the emission.
 */
class HudDetailsMapper(private val target: Any, private val kind: Int) : Function<Any, ObservableSource<Any>> {
    override fun apply(value: Any): ObservableSource<Any> = when (kind) {
        1 -> {
            target as HudVM
            Observable.just((value as Pair<*, *>).first as Content)
        }
        else -> throw IllegalArgumentException("HudDetailsMapper kind $kind")
    }
}
