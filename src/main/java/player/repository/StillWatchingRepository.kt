/*
 * Supplies the still-watching prompt's configuration through one Single that may emit null.
 */
package player.repository

import app.content.model2.StillWatchingModel
import io.reactivex.Single

/**
 * The still-watching prompt's configuration.
 */
interface StillWatchingRepository {
    fun getStillWatchingConfig(): Single<StillWatchingModel?>
}
