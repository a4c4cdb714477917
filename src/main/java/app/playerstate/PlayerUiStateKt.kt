/*
 * Returns the player id's video reference, or null when playerId is null.
 */
package app.playerstate

import app.content.model2.ContentReference

fun PlayerUiState.getMedia(): ContentReference? = playerId?.videoID
