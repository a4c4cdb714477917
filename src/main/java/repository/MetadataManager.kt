package repository

import app.content.model2.Timestamped
import io.reactivex.rxjava3.core.Single

/**
 * The start card shown before a title plays (the player view model zips it with the play
 * request; without one, or when it fails, an empty start card is shown).
 */
interface MetadataManager {
    fun fetch(): Single<Timestamped>
}
