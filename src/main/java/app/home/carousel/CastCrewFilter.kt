/*
 * Keeps only cast and crew entries whose role and name are both non-blank.
 */
package app.home.carousel

import au.com.velsarex.network.model.home.CastCrew

object CastCrewFilter : (CastCrew) -> Boolean {
    override fun invoke(crew: CastCrew): Boolean =
        !crew.role.isNullOrBlank() && !crew.name.isNullOrBlank()
}
